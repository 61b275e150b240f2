/*
 * Provides one static method whose body is empty, so calling it has no effect.
 */
package app.graphics;

public final class NoOpStub {
    public static void noop() {
    }
}
