package app.notifications;

import android.app.NotificationChannel;

public final class GiftCardChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // 3 is IMPORTANCE_DEFAULT; a changed id creates a separate channel.
        return new NotificationChannel("gift_card", name, 3);
    }
}
