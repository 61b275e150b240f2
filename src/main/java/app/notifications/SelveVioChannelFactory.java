package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class SelveVioChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // Android keys channel settings by this id.
        return new NotificationChannel("card_assistant", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
