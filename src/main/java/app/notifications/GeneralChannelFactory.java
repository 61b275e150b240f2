/*
 * Builds the Android notification channel with id "general" at default importance, labelled with
 * the caller-supplied name.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class GeneralChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // Keep the id stable across releases.
        return new NotificationChannel("general", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
