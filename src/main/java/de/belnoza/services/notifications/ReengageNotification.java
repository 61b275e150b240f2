package de.belnoza.services.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class ReengageNotification {

    private final Context context;
    private final boolean isLongTerm;
    private final NotificationCompat.Builder builder;

    public ReengageNotification(Context context, boolean isLongTerm, int title_res_id, int message_res_id) {
        this.context = context;
        this.isLongTerm = isLongTerm;
        this.builder = NotificationHelperImpl.getBuilderWithDefaults(context);

        String longMsg = context.getString(message_res_id);
        this.builder.setContentTitle(context.getString(title_res_id));
        this.builder.setContentText(longMsg);
        // The big text style shows the whole message when expanded, while the content text alone
        // may be cut to one line.
        this.builder.setStyle(new NotificationCompat.BigTextStyle().bigText(longMsg));
        // The notification is removed once tapped.
        this.builder.setAutoCancel(true);

        // setup the onclick handler. we want to start the work flow to add a card when the user
        // presses the notifications
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_VIEW);
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("belnoza")
                .authority("cards");

        if (isLongTerm) {
            uriBuilder.appendQueryParameter("source", "long_term_reengagement").build();
        } else {
            uriBuilder.appendQueryParameter("source", "reengagement").build();
        }

        notificationIntent.setData(uriBuilder.build());
        notificationIntent.putExtra("showAddCardHelper", true);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent has its
        // extras replaced by this intent's instead of keeping the old ones.
        this.builder.setContentIntent(NotificationHelperImpl.createMainActivityStackBuilder(context, notificationIntent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public Notification buildAndShow() {
            NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = builder.build();
            // notificationId is a unique int for each notification
            if (isLongTerm) {
                notificationMgr.notify(91231033, notification);
            } else {
                notificationMgr.notify(91231031, notification);
            }
            return notification;
    }


}
