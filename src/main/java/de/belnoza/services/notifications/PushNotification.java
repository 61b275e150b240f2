/*
 * Builds a notification from a push payload, with title and message from the spec. It adds an
 * optional cropped logo as large icon and an optional content picture. The tap intent either
 * follows the given action URL or opens MainActivity. fetchImages downloads both bitmaps and has
 * to run before createNotification, which only uses what is already stored.
 */
package de.belnoza.services.notifications;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.services.fcm.dtos.NotificationContentDto;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.ImageCropper;

import java.io.IOException;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;

class PushNotification extends BelnozaNotificationBuilder {

    private final NotificationContentDto notificationSpec;

    @Nullable private Bitmap icon;
    @Nullable private Bitmap image;
    private final String actionUrl;

    PushNotification(Context ctx, NotificationContentDto notificationSpec, String actionUrl) {
        super(ctx, notificationSpec.getUniqueId());
        this.notificationSpec = notificationSpec;
        this.actionUrl = actionUrl;
    }

    @Override
    protected NotificationCompat.Builder createNotification(NotificationCompat.Builder builder) {
        builder.setContentTitle(notificationSpec.getTitle());
        builder.setContentText(notificationSpec.getMessage());
        builder.setAutoCancel(true);
        if(icon != null) builder.setLargeIcon(icon);
        if(image != null) builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));

        Intent showContentIntent;
        // An empty or null actionUrl targets MainActivity explicitly. Otherwise an implicit view
        // intent lets the system resolve the URL, which may open another app. The fromPush extra
        // is set either way.
        if (TextUtils.isEmpty(actionUrl)) {
            showContentIntent = new Intent(getContext(), MainActivity.class);
            showContentIntent.setAction(Intent.ACTION_VIEW);
        } else {
            showContentIntent = new Intent(Intent.ACTION_VIEW);
        }
        showContentIntent.putExtra("fromPush", true);
        if (actionUrl != null) {
            showContentIntent.setData(Uri.parse(actionUrl));
        }
        //pendingMainActivityIntent
        builder.setContentIntent(createMainActivityStackBuilder(showContentIntent));
        return builder;
    }

    void fetchImages(HttpClient httpClient) throws IOException {
        // The logo passes through ImageCropper before it becomes the large icon, while the content
        // image is used as downloaded.
        if (notificationSpec.getNotificationLogo() != null) {
            Bitmap logo = retrieveBitmapFromUrl(httpClient, notificationSpec.getNotificationLogo().getUrl());
            icon = NotificationServiceImpl.createLargeIcon(getContext(), ImageCropper.crop(logo));
        }
        if (!TextUtils.isEmpty(notificationSpec.getContentImage())) {
            image = retrieveBitmapFromUrl(httpClient, notificationSpec.getContentImage());
        }
    }

    /**
     * Returns null for an empty URL or a non-success status. The blocking execute call throws
     * IOException on network failure and must stay off the main thread.
     */
    private Bitmap retrieveBitmapFromUrl(HttpClient httpClient, @NonNull String url) throws IOException {
        if(!TextUtils.isEmpty(url)) {
            HttpResponse response = httpClient
                .newCall(new HttpRequest.Builder()
                    .header("User-Agent", CommunicationHelper.getUserAgent(getContext()))
                    .url(url)
                    .get()
                    .build())
                .execute();
            if (response.isSuccessful()) {
                return BitmapBlobHelper.convertBLOB2Bitmap(response.body().bytes());
            }
            response.body().close();
        }

        return null;
    }
}
