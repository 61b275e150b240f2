/*
 * Provides a static method whose call has no effect at all.
 */
package app.shortcut;

public final class NoOps {
    public static void noop() { }
}
