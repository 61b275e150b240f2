/*
 * Looks up the NotificationManager system service from a context, returned as Object.
 */
package app.shortcut;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
