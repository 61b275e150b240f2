package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class OffersChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // A new id means a new channel.
        return new NotificationChannel("offers", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
