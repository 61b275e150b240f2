package tasks;

/**
 * Completes a Task2 with a result or an exception; later attempts are ignored.
 */
public final class TaskCompletionSource {

    public final Task2 task;

    public TaskCompletionSource(){
        task = new Task2();
    }

    /**
     * Sets the error of the Task to the specified Exception, only if it has not yet completed.
     * @param exception the failure of the Task
     */
    public final void setException(Exception exception){
        Task2 task = this.task;
        Object lock = task.lock;
        synchronized (lock) {
            // The first completion wins; later results or exceptions are silently ignored.
            if (task.isComplete) {
                return;
            }
            task.isComplete = true;
            task.exception = exception;
        }
        // Listeners run after the task lock is released, so they can read the task's state.
        task.completionQueue.dispatch(task);
    }

    /**
     * Sets the result of the Task, only if it has not yet completed.
     */
    public final void setResult(Object o){
        Task2 task = this.task;
        Object lock = task.lock;
        synchronized (lock) {
            if (task.isComplete) {
                return;
            }
            task.isComplete = true;
            task.result = o;
        }
        task.completionQueue.dispatch(task);
    }
}
