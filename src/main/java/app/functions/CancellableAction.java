package app.functions;

/**
 * Single cancel step that may throw any Throwable, checked ones included.
 */
@FunctionalInterface
public interface CancellableAction {

    /**
     * @throws Throwable on error
     */
    void cancel() throws Throwable;
}
