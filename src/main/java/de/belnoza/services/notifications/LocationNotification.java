/*
 * Builds the notification for an offer tied to a geofence. Title and message come from the
 * content's Android part, with an optional store-logo large icon and big picture. A tap opens the
 * offer deep link in MainActivity, and a dismissal is reported to GeofenceIntentService.
 * fetchImages fills the two bitmaps and must run before createNotification for them to appear,
 * because without it the notification is text only.
 */
package de.belnoza.services.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.communication.dto.offers.NotificationContent;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.geofence.GeofenceIntentService;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.util.CommunicationHelper;

import java.io.IOException;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;

public class LocationNotification extends BelnozaNotificationBuilder {

    public LocationNotification(Context ctx, GeoFenceDataHolder fence, NotificationContent notificationContent, Offer offer) {
        // The id is the hash of the Android message text, so two offers with identical messages
        // share an id, and the value may be negative.
        super(ctx, getNotificationId(notificationContent));
        this.fence = fence;
        this.notificationContent = notificationContent;
        this.offer = offer;
    }

    private final GeoFenceDataHolder fence;
    private final NotificationContent notificationContent;
    private final Offer offer;

    @Nullable private Bitmap image;
    @Nullable private Bitmap icon;


    @Override
    protected NotificationCompat.Builder createNotification(NotificationCompat.Builder builder) {
        int notificationId = getNotificationId(notificationContent);

        builder.setContentTitle(notificationContent.getAndroid().getTitle());
        builder.setContentText(notificationContent.getAndroid().getMessage());
        if (icon != null)
            builder.setLargeIcon(icon);

        if (image != null)
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));

        Intent showContentIntent = new Intent(getContext(), MainActivity.class);
        showContentIntent.setAction(Intent.ACTION_VIEW);

        Uri offerUri = new Uri.Builder().scheme("belnoza").authority("offers").appendPath(offer.getId())
            .appendQueryParameter("source", MixpanelInterface.AppStartFromSourceSource.OFFER_LOCATION_NOTIFICATION.toString())
            .appendQueryParameter("fence_id", fence.toId()).build();
        showContentIntent.setData(Uri.parse(offerUri.toString()));

        Intent deleteIntent = new Intent(getContext(), GeofenceIntentService.class);
        deleteIntent.putExtra("notification_cleared", true);
        deleteIntent.putExtra("fence_id", fence.toId());
        // Uses notificationId + 2 as the request code, the same offset CardFenceOpenNotification
        // gives its delete intent, with the same notification_cleared and fence_id extras.
        PendingIntent deletePendingIntent =
            PendingIntent.getService(getContext(), notificationId + 2, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setDeleteIntent(deletePendingIntent);

        builder.setAutoCancel(true);

        builder.setContentIntent(createMainActivityStackBuilder(showContentIntent));
        return builder;
    }

    /**
     * Downloads with a blocking execute call, so it must stay off the main thread. Network errors
     * propagate as IOException, and a non-success status leaves image null.
     */
    public void fetchImages(StoreManager storeManager, LogoService logoService) throws IOException {
        if (!TextUtils.isEmpty(notificationContent.getAndroid().getPicUrl())) {
            HttpResponse response = new HttpClient()
                .newCall(
                    new HttpRequest.Builder()
                        .header("User-Agent", CommunicationHelper.getUserAgent(getContext()))
                        .url(notificationContent.getAndroid().getPicUrl())
                        .get()
                        .build()
                ).execute();
            try {
                if (response.isSuccessful()) {
                    image = BitmapBlobHelper.convertBLOB2Bitmap(response.body().bytes());
                }
            } finally {
                // Closing in finally releases the body even when reading or decoding throws.
                response.body().close();
            }
        }
        // providerId must be non-empty and all digits before it is parsed as a store id. A digit
        // string beyond the long range still makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(fence.providerId) && TextUtils.isDigitsOnly(fence.providerId)) {
            Bitmap logo = logoService.getLogoByTagSingle(storeManager.getById(Long.parseLong(fence.providerId)).getLogoTag()).b().a();
            icon = NotificationServiceImpl.createLargeIcon(getContext(), logo);
        }
    }

    static int getNotificationId(NotificationContent notificationContent) {
        return notificationContent.getAndroid().getMessage().hashCode();
    }
}
