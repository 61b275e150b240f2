package tasks;

import com.airbnb.epoxy.k0_2;

import java.util.concurrent.Executor;

import app.analytics.events2.CompletionNotifier;

/**
 * An OnCompleteListener that hands the completed Task to a listener on an Executor.
 */
public final class ExecutorCompletionListener implements OnCompleteListener{

    /** guards access to the listener */
    public final Object lock = new Object();
    /** runs the notification of the listener */
    public final Executor executor;
    public final core.CompletionCallback listener;

    public ExecutorCompletionListener(k0_2 executor, core.CompletionCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Notifies the listener on the executor that the Task has completed.
     *
     * @param task the completed Task
     */
    @Override
    public final void onComplete(Task2 task) {
        // The listener is checked under the lock; when it is null, nothing is scheduled.
        synchronized (lock){
            if(listener == null){
                return;
            }
        }
        // The notification is handed to the executor, so it runs on the executor's thread unless
        // the executor runs commands inline.
        executor.execute(new CompletionNotifier(this, task));
    }
}
