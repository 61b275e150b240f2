package app.functions;

/**
 * Like Runnable, but run may throw any Throwable, checked ones included.
 */
@FunctionalInterface
public interface ThrowingRunnable {
    /**
     * @throws Throwable on error
     */
    void run() throws Throwable;
}
