package app.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class GiftCardChannels {
    public static NotificationChannel createGiftCardChannel(String name) {
        // Keep the id stable so registrations refer to one
        // channel.
        return new NotificationChannel("gift_card", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
