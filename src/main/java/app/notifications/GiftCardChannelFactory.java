package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class GiftCardChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // A changed id creates a separate channel.
        return new NotificationChannel("gift_card", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
