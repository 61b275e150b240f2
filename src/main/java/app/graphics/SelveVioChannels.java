package app.graphics;

import android.app.NotificationChannel;

public final class SelveVioChannels {
    public static NotificationChannel createSelveVioChannel(String name) {
        // Importance 3 is the platform default; keep the id stable so registrations refer to one
        // channel.
        return new NotificationChannel("card_assistant", name, 3);
    }
}
