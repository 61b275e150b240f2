package tasks;

import java.util.concurrent.Executor;

/**
 * An OnCompleteListener that delegates failed completion events to an OnFailureListener.
 */
public final class FailureListenerDispatcher implements OnCompleteListener {

    /** guards access to the listener */
    public final Object lock = new Object();
    /** executes the call to the OnFailureListener */
    public final Executor executor;
    /** is the listener to respond to the event */
    public final OnFailureListener listener;

    public FailureListenerDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task2 task){
        // Successful tasks are ignored; only failed completions reach the listener.
        if(task.isSuccessful()){
            return;
        }
        synchronized (lock){
            if(listener == null){
                return;
            }
        }
        // The listener is reached through FailureNotifier. With DirectExecutor, this runs inline
        // on the thread that dispatches completion.
        executor.execute(new FailureNotifier(this, task));
    }
}
