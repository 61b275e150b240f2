package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class LoyaltyCardChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // User settings stay attached to this id.
        return new NotificationChannel("loyalty_card", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
