package app.notifications;

import android.app.NotificationChannel;

public final class LoyaltyCardChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // 3 is IMPORTANCE_DEFAULT; user settings stay attached to this id.
        return new NotificationChannel("loyalty_card", name, 3);
    }
}
