package tasks;

/**
 * Thrown when the result of a failed Task is accessed; wraps the Task's exception.
 */
public final class TaskCompletedException extends TaskException{

    /**
     * Unchecked through TaskException, so callers of getResult need not declare it.
     */
    public TaskCompletedException(Throwable cause) {
        super(cause);
    }
}
