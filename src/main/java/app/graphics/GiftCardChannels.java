package app.graphics;

import android.app.NotificationChannel;

public final class GiftCardChannels {
    public static NotificationChannel createGiftCardChannel(String name) {
        // Importance 3 is the platform default; keep the id stable so registrations refer to one
        // channel.
        return new NotificationChannel("gift_card", name, 3);
    }
}
