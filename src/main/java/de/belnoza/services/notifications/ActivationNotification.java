/*
 * Builds the notification that prompts the user to add cards. Its wording depends on how often it
 * was shown before and on A/B groups from the ABOracle. The constructor fixes title and text once,
 * and createNotification later fills the builder from them and attaches a cards deep link tagged
 * with its source. When the first_card_notification_later group is not 0, it also adds a Later
 * action that broadcasts to EngagementBroadcastReceiver. The static helpers read and decrement the
 * shown count kept under the activation notification id.
 */
package de.belnoza.services.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.engagement.EngagementBroadcastReceiver;
import de.belnoza.belnoza.R;

import java.util.List;

public class ActivationNotification extends BelnozaNotificationBuilder {


    private final String titleText;
    private final String contentText;
    private final ABOracle oracle;

    /**
     * toShowStores must hold at least five stores. All five are read before the switch, so a
     * shorter list throws IndexOutOfBoundsException even when only three names are used.
     */
    ActivationNotification(Context ctx, ABOracle oracle, List<Store> toShowStores) {
        super(ctx, NotificationType.ACTIVATION_ID);
        this.oracle = oracle;
        int shownCount = getShownCount(ctx);
        Store first = toShowStores.get(0);
        Store second = toShowStores.get(1);
        Store third = toShowStores.get(2);
        Store fourth = toShowStores.get(3);
        Store fifth = toShowStores.get(4);

        String title;
        String text;
        // A count of 0 uses an A/B-chosen title and text, and 1 keeps the A/B title with an
        // others-added text. A count of 2 or more switches to a fixed title listing five names:
        // stores A to E give "A, B, C, D, E …".
        switch (shownCount) {
            case 0:
                title = getTitle();
                text = getContentText(first, second, third);
                break;
            case 1:
                title = getTitle();
                text = getContext().getString(R.string.notification_content_others_added_xyz, first.getName(), second.getName(), third.getName());
                break;
            default:
                title = getContext().getString(R.string.notification_title_popular_cards);
                text = String.format("%s, %s, %s, %s, %s …", first.getName(), second.getName(), third.getName(), fourth.getName(), fifth.getName());
        }
        titleText = title;
        contentText = text;
    }

    public static int getShownCount(Context context) {
        return getShownCount(context, NotificationType.ACTIVATION_ID.getId());
    }

    public static void decrementCount(Context context) {
        decrementCount(context,NotificationType.ACTIVATION_ID.getId());
    }

    @NonNull
    private String getContentText(Store first, Store second, Store third) {
        String text;
        // Groups 2 and 3 build the text from store names, and group 1 and any other group fall
        // back to one fixed message.
        switch (oracle.getGroupForTest("first_card_notification_text")) {
            case 2:
                text = getContext().getString(R.string.notification_first_card_xyz, first.getName(),second.getName(), third.getName());
                break;
            case 3:
                text = getContext().getString(R.string.add_card_reminder_notification_message, first.getName());
                break;
            case 1:
            default:
                text = getContext().getString(R.string.reengagement_notification_message5);
                break;
        }
        return text;
    }

    @NonNull
    private String getTitle() {
        String title;
        // Groups 1 to 4 pick distinct titles, and every other value, 0 included, gets the default
        // title.
        switch (oracle.getGroupForTest("first_card_notification_title")) {
            case 1:
                title = getContext().getString(de.belnoza.common.R.string.app_name);
                break;
            case 2:
                title = getContext().getString(R.string.add_your_first_card);
                break;
            case 3:
                title = getContext().getString(R.string.reengagement_notification_title2);
                break;
            case 4:
                title = getContext().getString(R.string.card_add_hint_title_text_alt3);
                break;
            default:
                title = getContext().getString(R.string.reengagement_notification_title4);
                break;
        }
        return title;
    }

    @Override
    protected NotificationCompat.Builder createNotification(NotificationCompat.Builder builder) {

        builder.setContentTitle(titleText);
        builder.setContentText(contentText);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
        builder.setAutoCancel(true);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri.Builder uri = new Uri.Builder().scheme("belnoza").authority("cards");
        uri.appendQueryParameter("source", MixpanelInterface.AppStartFromSourceSource.ACTIVATION_NOTIFICATION___FIRST_CARD_ADD.toString()).build();

        intent.setData(uri.build());

        builder.setContentIntent(createMainActivityStackBuilder(intent));


        boolean isReschedulingEnabled = oracle.getGroupForTest("first_card_notification_later") != 0;
        if (isReschedulingEnabled) {
            Intent snoozeIntent = new Intent(getContext(), EngagementBroadcastReceiver.class);
            snoozeIntent.setAction("de.belnoza.belnoza.reschedule.notification.activation");
            // The request code is the current time in whole seconds, so builds in different
            // seconds get separate PendingIntents. With flags 0, two builds within the same second
            // share the first one's PendingIntent.
            PendingIntent snoozePendingIntent =
                    PendingIntent.getBroadcast(getContext(),
                            (int) (System.currentTimeMillis() / 1000L),
                            snoozeIntent,
                            0);
            //add action button to the notification
            builder.addAction(R.drawable.ic_update_black_24dp, getContext().getString(R.string.later), snoozePendingIntent);
        }

        return builder;
    }
}
