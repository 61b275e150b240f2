package app.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class SelveVioChannels {
    public static NotificationChannel createSelveVioChannel(String name) {
        // Keep the id stable so registrations refer to one
        // channel.
        return new NotificationChannel("card_assistant", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
