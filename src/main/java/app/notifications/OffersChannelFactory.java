package app.notifications;

import android.app.NotificationChannel;

public final class OffersChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // 3 is IMPORTANCE_DEFAULT; a new id means a new channel.
        return new NotificationChannel("offers", name, 3);
    }
}
