/*
 * Holds a single static method that does nothing when called.
 */
package app.graphics;

public final class EmptyStub {
    public static void noop() {
    }
}
