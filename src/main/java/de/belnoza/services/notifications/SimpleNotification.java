/*
 * Builds a plain notification with caller-given title and text that closes on tap and opens
 * MainActivity. The three constructors differ only in what the base class receives: GENERIC_ID by
 * default, a chosen NotificationType, or a raw int id.
 */
package de.belnoza.services.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.belnoza.ui.main.MainActivity;

class SimpleNotification extends BelnozaNotificationBuilder {

    private final CharSequence title;
    private final CharSequence text;

    SimpleNotification(Context ctx, CharSequence title, CharSequence text) {
        this(ctx, title, text, NotificationType.GENERIC_ID);
    }

    SimpleNotification(Context ctx, CharSequence title, CharSequence text, NotificationType notificationType) {
        super(ctx, notificationType);
        this.title = title;
        this.text = text;
    }

    SimpleNotification(Context ctx, CharSequence title, CharSequence text, int id) {
        super(ctx, id);
        this.title = title;
        this.text = text;
    }

    @Override
    protected NotificationCompat.Builder createNotification(NotificationCompat.Builder builder) {
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);

        // The intent carries no action or data, so MainActivity opens with a plain launch intent.
        builder.setContentIntent(createMainActivityStackBuilder(new Intent(getContext(), MainActivity.class)));
        return builder;
    }
}
