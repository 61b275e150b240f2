package app.graphics;

import android.app.NotificationChannel;

public final class LoyaltyCardChannels {
    public static NotificationChannel createLoyaltyCardChannel(String name) {
        // Importance 3 is the platform default; keep the id stable so registrations refer to one
        // channel.
        return new NotificationChannel("loyalty_card", name, 3);
    }
}
