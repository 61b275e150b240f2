package app.notifications;

import android.app.NotificationChannel;

public final class SelveVioChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // 3 is IMPORTANCE_DEFAULT; Android keys channel settings by this id.
        return new NotificationChannel("card_assistant", name, 3);
    }
}
