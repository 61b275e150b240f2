/*
 * Builds a notification titled with a store's name for a geofence event, with three outcomes sent
 * to GeofenceIntentService: a tap ("open"), a Not here action ("delete") and a dismissal
 * ("notification_cleared"). Each outcome carries its flag extra plus the fence id. The ids come
 * from getGeofenceOpenNotificationId, which gives three consecutive numbers per store. These are
 * used for the notification and tap, the Not here action and the delete intent.
 */
package de.belnoza.services.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import de.belnoza.greendomain.Store;
import de.belnoza.services.geofence.GeofenceIntentService;
import de.belnoza.belnoza.R;

class CardFenceOpenNotification extends BelnozaNotificationBuilder {

    private final int notificationId;
    private final int notificationIdNo;
    private final int notificationIdDelete;
    private final Store store;
    private final String fenceId;
    @Nullable private final Bitmap largeIcon;

    CardFenceOpenNotification(Context ctx, Store store, String fenceId) {
       this(ctx, store, fenceId, null);
    }

    CardFenceOpenNotification(Context ctx, Store store, String fenceId, @Nullable Bitmap largeIcon) {
        // getGeofenceOpenNotificationId is called with the store id, not the fenceId string, so
        // the ids depend on the store alone.
        super(ctx, getGeofenceOpenNotificationId(store.getId()));
        this.notificationId = getGeofenceOpenNotificationId(store.getId());
        this.store = store;
        this.fenceId = fenceId;
        this.largeIcon = largeIcon;

        // The Not here and delete intents take the next two numbers after notificationId.
        // PendingIntents match on intent and request code but ignore extras, so these distinct
        // codes keep the three service intents apart.
        notificationIdNo = notificationId + 1;
        notificationIdDelete = notificationId + 2;
    }

    @Override
    protected NotificationCompat.Builder createNotification(NotificationCompat.Builder builder) {
        // basic content
        builder.setContentTitle(getContext().getString(R.string.notification_display_card_title, store.getName()));
        builder.setContentText(getContext().getString(R.string.notification_display_card_text));

        // add the logo
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // PendingIntent which triggered by opening the notification
        Intent openNotificationIntent = new Intent(getContext(), GeofenceIntentService.class);
        openNotificationIntent.putExtra("open", true);
        openNotificationIntent.putExtra("fence_id", fenceId);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same code, so the service
        // gets this notification's fence id and not a stale one.
        PendingIntent positivePendingIntent =
                PendingIntent.getService(getContext(), notificationId, openNotificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // PendingIntent which triggered by pressing the no button
        Intent declineIntent = new Intent(getContext(), GeofenceIntentService.class);
        declineIntent.putExtra("delete", true);
        declineIntent.putExtra("fence_id", fenceId);
        PendingIntent negativePendingIntent =
                PendingIntent.getService(getContext(), notificationIdNo, declineIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.addAction(R.drawable.ic_cancel_white_24dp,
                         getContext().getString(R.string.notification_not_here),
                         negativePendingIntent);

        //delete intent
        Intent deleteIntent = new Intent(getContext(), GeofenceIntentService.class);
        deleteIntent.putExtra("notification_cleared", true);
        deleteIntent.putExtra("fence_id", fenceId);
        PendingIntent deletePendingIntent =
                PendingIntent.getService(getContext(), notificationIdDelete, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setDeleteIntent(deletePendingIntent);
        builder.setAutoCancel(true);
        builder.setContentIntent(positivePendingIntent);
        // Local only: the notification is not bridged to connected devices such as wearables.
        builder.setLocalOnly(true);

        return builder;
    }

    /**
     * returns the notification id of a given geofence display notification
     */
    static int getGeofenceOpenNotificationId(long fenceId) {
        // Spaced by 3 so each store owns three ids: with base B, store 5 gets B+15, B+16 and B+17,
        // and store 6 starts at B+18. The long sum is cast to int, so very large store ids wrap
        // around.
        return (int) (NotificationType.GEOFENCE_DISPLAY_ID.getId() + (3 * fenceId));
    }

}
