package de.belnoza.services.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

class ReactivationNotification extends BelnozaNotificationBuilder {

    private final int titleResource;
    private final int contentResource;

    ReactivationNotification(Context ctx, @StringRes int titleResource, @StringRes int contentResource) {
        super(ctx, NotificationType.REACTIVATION_ID);
        this.titleResource = titleResource;
        this.contentResource = contentResource;
    }

    @Override
    protected NotificationCompat.Builder createNotification(NotificationCompat.Builder builder) {

        // Resolved once and used both as the collapsed line and as the BigTextStyle text, so long
        // messages show in full when expanded.
        String reactiveUserText = getContext().getString(contentResource);

        builder.setContentTitle(getContext().getString(titleResource));
        builder.setContentText(reactiveUserText);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(reactiveUserText));
        builder.setAutoCancel(true);

        // pendingMainActivityIntent
        Intent showContentIntent = new Intent();
        showContentIntent.setAction(Intent.ACTION_VIEW);
        Uri.Builder uri = new Uri.Builder().scheme("belnoza").authority("cards");
        uri.appendQueryParameter("source", MixpanelInterface.AppStartFromSourceSource.REACTIVATION_NOTIFICATION___INACTIVE_USER.toString()).build();

        showContentIntent.setData(uri.build());

        builder.setContentIntent(createMainActivityStackBuilder(showContentIntent));

        return builder;
    }
}
