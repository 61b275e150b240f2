package tasks;

import com.google.android.gms.internal.contextmanager.r1_2;

/**
 * A task that completes once, with a result or an exception, and then
 * notifies the listeners in its completion queue.
 */
public final class Task2<ResultT> {

    /**
     * Guards the task state.
     */
    public final Object lock;
    /**
     * Listeners to notify on completion.
     */
    public final CompletionQueue completionQueue;
    /**
     * The result, set on success.
     */
    public ResultT result;
    /**
     * Once the task is complete, a null exception means success. A task completed through
     * setException(null) therefore counts as successful, with a null result.
     */
    public Exception exception;
    /**
     * Whether the task has completed.
     */
    public boolean isComplete;

    public Task2() {
        lock = new Object();
        completionQueue = new CompletionQueue();
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            // A task that is not yet complete is never successful.
            return isComplete && exception == null;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final ResultT getResult() {
        synchronized (lock) {
            r1_2.q("Task is not yet complete", isComplete);
            Exception exception = this.exception;
            // A failed task throws TaskCompletedException with the stored exception as its cause,
            // instead of returning a result.
            if (exception != null) {
                throw new TaskCompletedException(exception);
            }
            ResultT r = result;
            return r;
        }
    }

    public final void setResult(Object result){
        synchronized (lock){
            r1_2.q("Task is already complete", !isComplete);
            isComplete = true;
            this.result = (ResultT) result;
        }
        // Dispatch happens outside the lock, so listeners can call isSuccessful, getException or
        // getResult.
        completionQueue.dispatch(this);
    }

    /**
     * Notifies the queued listeners if the task has already completed.
     */
    public final void notifyIfComplete(){
        {
            Object lock = this.lock;
            synchronized (lock){
                // An incomplete task dispatches nothing; queued listeners wait until completion
                // dispatches them.
                if(!isComplete){
                    return;
                }
            }
        }
        completionQueue.dispatch(this);
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            r1_2.q("Task is already complete", !isComplete);
            isComplete = true;
            this.exception = exception;
        }
        completionQueue.dispatch(this);
    }
}
