package tasks;

/**
 * Base class for Task exceptions.
 */
public abstract class TaskException extends RuntimeException {

    /**
     * Creates a new TaskException with the specified message
     *
     * @param message describing the exception
     */
    public TaskException(String message) {
        super(message);
    }

    /**
     * Creates a new TaskException with the specified cause.
     *
     * @param cause describing the exception
     */
    public TaskException(Throwable cause) {
        // Extends RuntimeException, so subclasses need not be declared in throws clauses.
        super(cause);
    }
}
