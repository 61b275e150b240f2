package app.tasks;

/**
 * A deferred result that may be in progress as a result of an asynchronous operation.
 */
public abstract class Task2<TResult> {

    /**
     * Returns whether the task has finished.
     */
    public abstract boolean isComplete();

    /**
     * Returns whether the task finished successfully.
     */
    public abstract boolean isSuccessful();

    /**
     * Returns the result if the task completed successfully.
     */
    public abstract TResult getResult();

    /**
     * Returns the exception if the task failed to complete.
     */
    public abstract Exception getException();
}
