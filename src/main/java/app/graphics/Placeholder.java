/*
 * Contains one static method that does nothing when called.
 */
package app.graphics;

public final class Placeholder {
    public static void noop() {
    }
}
