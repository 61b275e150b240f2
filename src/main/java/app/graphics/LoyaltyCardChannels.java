package app.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class LoyaltyCardChannels {
    public static NotificationChannel createLoyaltyCardChannel(String name) {
        // Keep the id stable so registrations refer to one
        // channel.
        return new NotificationChannel("loyalty_card", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
