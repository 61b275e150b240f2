package tasks;

import assetpack.SuccessNotifier;

import java.util.concurrent.Executor;

/**
 * An {@link OnCompleteListener} that delegates a successful completion event to an OnSuccessListener.
 */
public final class SuccessListenerDispatcher implements OnCompleteListener{

    /** guards access to the listener */
    public final Object lock = new Object();
    /** Executes the call to the OnSuccessListener */
    public final Executor executor;
    /** is the listener to respond to the event */
    public final OnSuccessListener listener;

    public SuccessListenerDispatcher(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task2 task){
        // Failed tasks are ignored; only successful completions reach the listener.
        if(!task.isSuccessful()){
            return;
        }
        synchronized (lock){
            if(listener == null){
                return;
            }
        }
        // The listener is reached through SuccessNotifier. With DirectExecutor, this runs inline
        // on the thread that dispatches completion.
        executor.execute(new SuccessNotifier(this, task));
    }
}
