package app.notifications;

import android.app.NotificationChannel;

public final class GeneralChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // 3 is IMPORTANCE_DEFAULT; keep the id stable across releases.
        return new NotificationChannel("general", name, 3);
    }
}
