/*
 * Returns a new, empty WindowInsets.Builder from the platform constructor.
 */
package app.graphics;

import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
