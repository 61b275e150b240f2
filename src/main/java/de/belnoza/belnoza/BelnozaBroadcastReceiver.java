/*
 * Handles the app's broadcasts that schedule and show retention notifications. For each non-null
 * intent, the Lazy fields are first filled from the object graph. The action is then compared,
 * ignoring case, against four actions in turn: boot completed re-arms the retention alarms, the
 * reengage wake-up shows a randomly chosen localized reminder only when the user has no cards, the
 * long-term wake-up shows its notification only when cards exist, and the add-card reminder shows
 * a notification for the "name" extra. Notification and alarm work goes through NotificationHelper
 * and AlarmHelper, with ABOracle passed to each alarm update.
 */
package de.belnoza.belnoza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.Lazy;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.notifications.NotificationHelper;
import de.belnoza.util.alarm.AlarmHelper;

import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

public class BelnozaBroadcastReceiver extends BroadcastReceiver {

    @Inject Lazy<ABOracle> oracle;
    @Inject Lazy<StoreCardService> cardService;
    @Inject Lazy<NotificationHelper> notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Lg.d("handling intent: " + intent);

            // Injection happens on every broadcast because the system creates the receiver itself;
            // the Lazy fields are null until this call.
            ObjectGraph.inject(context, this);

            //If the alarms have been reset by a reboot -> re set reengage alarms
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                // Same call and arguments as the ones made after each notification below.
                AlarmHelper.updateRetentionAlarms(context, false, oracle.get());
            }
            if (intent.getAction().equalsIgnoreCase("de.belnoza.reengage.wakeup")) {
                Lg.d("got reengagement broadcast");
                if (!hasCards()) {

                    // These defaults are kept for any language other than English or German; a
                    // French locale, for example, uses these two resources.
                    int title_res_id = R.string.retention_title;
                    int message_res_id = R.string.retention_message;

                    String language = Locale.getDefault().getLanguage();
                    Lg.d("lang is " + language);

                    if ("en".equalsIgnoreCase(language)) {
                        // One index picks both title and message so they stay paired: rnd 1 gives
                        // title4 with message4, and nextInt(3) yields 0 to 2, matching the
                        // three-entry arrays.
                        int rnd = (new Random()).nextInt(3);
                        int data[] = new int[]{
                                R.string.reengagement_notification_title5, R.string.reengagement_notification_title4, R.string.reengagement_notification_title2
                        };
                        title_res_id = data[rnd];
                        data = new int[]{
                                R.string.reengagement_notification_message5, R.string.reengagement_notification_message4, R.string.reengagement_notification_message2
                        };
                        message_res_id = data[rnd];
                    }

                    if ("de".equalsIgnoreCase(language)) {
                        // German has four variants, so the bound here is 4; changing either
                        // array's length means changing this bound too.
                        int rnd = (new Random()).nextInt(4);
                        int data[] = new int[]{
                                R.string.reengagement_notification_title4, R.string.reengagement_notification_title6, R.string.reengagement_notification_title2, R.string.reengagement_notification_title3
                        };
                        title_res_id = data[rnd];
                        data = new int[]{
                                R.string.reengagement_notification_message4, R.string.reengagement_notification_message6, R.string.reengagement_notification_message2, R.string.reengagement_notification_message3
                        };
                        message_res_id = data[rnd];
                    }

                    notificationHelper.get().showReengagementNotification(context, title_res_id, message_res_id);
                    // The alarms are updated only when a notification was shown, because this call
                    // sits inside the no-cards branch.
                    AlarmHelper.updateRetentionAlarms(context, false, oracle.get());
                }
            }

            if (intent.getAction().equalsIgnoreCase("de.belnoza.longterm_reengage.wakeup")) {
                // This check is the opposite of the short-term one: the long-term notification
                // goes only to users who already have cards.
                if (hasCards()) {
                    notificationHelper.get().showLongTermReengagementNotification(context);
                    AlarmHelper.updateRetentionAlarms(context, false, oracle.get());
                }
            }

            if (intent.getAction().equalsIgnoreCase("de.belnoza.add_card.reminder")) {
                Lg.d("Handling add card reminder inten");
                // If the extra is absent, null is passed on to the helper.
                String name = intent.getStringExtra("name");
                notificationHelper.get().showAddCardReminderNotification(context, name);
            }
        }
    }

    /**
     * True when the count read through getCardCount().b().a() is above zero; resolving the Lazy
     * creates the StoreCardService on first use.
     */
    private boolean hasCards() {
        return cardService.get().getCardCount().b().a() > 0;
    }
}
