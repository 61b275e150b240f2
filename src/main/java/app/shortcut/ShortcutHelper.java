/*
 * Creates a ShortcutInfo.Builder for a context and shortcut id; callers finish building it.
 */
package app.shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutHelper {
    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String shortcutId) {
        return new ShortcutInfo.Builder(context, shortcutId);
    }
}
