/*
 * A no-argument action with no result whose run may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingAction {
    void run() throws Throwable;
}
