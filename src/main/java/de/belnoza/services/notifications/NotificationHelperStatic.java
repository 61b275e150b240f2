/*
 * Builds and posts the app's status-bar notifications and cancels some of them by ID. Each show
 * method except the add-card reminder first checks shouldNotify. It then takes a builder preset by
 * getBuilderWithDefaults, sets title and text, attaches a PendingIntent built by a
 * TaskStackBuilder over MainActivity's parent stack, and posts through NotificationManager under a
 * fixed constant ID, or a random one in showRandomIdNotification. Posting with an ID already in
 * use replaces the shown notification, so methods sharing an ID replace each other, and the cancel
 * methods remove by those same IDs.
 */
package de.belnoza.services.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import de.belnoza.R;
import de.belnoza.services.geofence.manager.GeoFence;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.util.SharedPrefHelper;

import java.util.Random;

/**
 * All members are static; the fixed IDs below are what let a later post or cancel reach an earlier
 * notification.
 */
@Deprecated
public class NotificationHelperStatic {

	private static final int NOTIFICATION_GEOFENCE_QUESTION_BASE_ID = 100000;
	/**
	 * Geofence notification IDs are this base plus three times the provider ID, as computed in
	 * getGeofenceOpenNotificationId.
	 */
	private static final int NOTIFICATION_GEOFENCE_DISPLAY_ID = 200000;
	/**
	 * Shared by showNewOfferNotification and showNotification, so either replaces the other's
	 * notification, and cancelNewOfferNotification removes whichever of them is showing.
	 */
	private static final int NOTIFICATION_GENERIC_ID = 91277917;
	private static final int NOTIFICATION_REENGAGEMENT_ID = 91231031;
	/**
	 * Used by both the long-term and the Christmas reengagement notifications, so each replaces
	 * the other.
	 */
	private static final int NOTIFICATION_LONGTERM_REENGAGEMENT_ID = 91231033;
	private static final int NOTIFICATION_ADD_CARD_REMINDER_ID = 91231081;

	/**
	 * Intent extra key, set to true only on the reengagement notification's intent.
	 */
	public static final String RETENTION_DIALOG = "showAddCardHelper";

	/**
	 * Notifications hang on the sync interval preference: only the exact value "never" suppresses
	 * them, so a missing (null) or any other value lets them through.
	 */
	private static boolean shouldNotify(Context context)  {

		String syncSetting = SharedPrefHelper.loadString("pref_sync_intervall",context);
		return !("never".equals(syncSetting));

	}

	public static void cancelNewOfferNotification(Context c) {
		NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_GENERIC_ID);
	}

	public static void cancelGeofenceOpenNotification(Context c, GeoFence gf) {
		NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ID comes from getGeofenceOpenNotificationId, so a providerId that is not a decimal
		// long makes this throw NumberFormatException.
		notificationManager.cancel(getGeofenceOpenNotificationId(gf));
	}

	public static void showNewOfferNotification(Context context, int numberOfOffers) {

		if (!shouldNotify(context)) return;

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		String title;
		// Exactly one offer gets the singular title; every other count, including 0, goes through
		// the plural format string, e.g. 3 is substituted into it as the number.
		if (numberOfOffers == 1) {
			title = context.getString(R.string.notification_new_offers_title_single);
		} else {
			title = String.format(context.getString(R.string.notification_new_offers_title_multiple), numberOfOffers);
		}

		String text = context.getString(R.string.notification_new_offers_text);

		mBuilder.setContentTitle(title);
		mBuilder.setContentText(text);
		// Auto-cancel dismisses the notification when the user taps it.
		mBuilder.setAutoCancel(true);


		Intent offersIntent = new Intent(context, MainActivity.class);
		offersIntent.setAction(Intent.ACTION_VIEW);
		offersIntent.setData(new Uri.Builder().scheme("belnoza").authority("offers").build());

		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		// Adds MainActivity's declared parent activities, if any, beneath the target intent so
		// back navigation passes through them.
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		// Every method here uses request code 0 with FLAG_UPDATE_CURRENT: intents that match on
		// action, data and component share one PendingIntent, and a new call overwrites the extras
		// of the existing one.
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// getNotification builds the Notification from the builder; the shared generic ID replaces
		// any new-offer or generic notification already shown.
		mNotifyMgr.notify(NOTIFICATION_GENERIC_ID, mBuilder.getNotification());

	}

	public static void showNotification (Context context, String title, String message) {

		if (!shouldNotify(context)) return;

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		mBuilder.setContentTitle(title);
		mBuilder.setContentText(message);
		mBuilder.setAutoCancel(true);

		// A plain MainActivity intent without action or data; it matches the one in
		// showRandomIdNotification, so both share a single PendingIntent.
		Intent offersIntent = new Intent(context, MainActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMgr.notify(NOTIFICATION_GENERIC_ID, mBuilder.getNotification());

	}

	public static void showRandomIdNotification(Context context, String title, String message) {
		if (!shouldNotify(context)) return;

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		mBuilder.setContentTitle(title);
		mBuilder.setContentText(message);
		mBuilder.setAutoCancel(true);

		Intent offersIntent = new Intent(context, MainActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fresh random int as ID means each call almost surely adds a separate notification
		// instead of replacing one, and since the ID is not kept, no cancel by ID can reach it.
		mNotifyMgr.notify(new Random().nextInt(), mBuilder.getNotification());
	}

	private static NotificationCompat.Builder getBuilderWithDefaults(Context context) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.ic_stat_logo);
		// The vibration pattern is stored as an int array resource, but setVibrate takes long[],
		// hence the conversion.
		mBuilder.setVibrate(intArrayToLongArray(context.getResources().getIntArray(R.array.notification_vibrate_pattern)));
		mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		// Green light on for 500 ms and off for 500 ms, on devices that have a notification light.
		mBuilder.setLights(Color.GREEN, 500, 500);
		return mBuilder;
	}


	/**
	 * Widens each element in order; an empty input yields an empty array.
	 */
	private static long[] intArrayToLongArray(int[] ints) {
		long[] longs = new long[ints.length];
		for (int i = 0; i < longs.length; i++) {
			longs[i] = ints[i];
		}
		return longs;
	}

	private static int getGeofenceOpenNotificationId(GeoFence gf) {
		// Parses the provider ID as a decimal long and triples it, then adds the display base and
		// narrows to int, keeping the low 32 bits. Example: providerId "7" gives 21, and 200000 +
		// 21 = 200021.
		long idl = Long.parseLong(gf.providerId) * 3;
		return (int) (NOTIFICATION_GEOFENCE_DISPLAY_ID + idl);
	}

	/**
	 * title and text are string resource IDs, resolved through the context.
	 */
	static public void showReengagementNotification(Context context, int title, int text) {

		if (!shouldNotify(context)) return;

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		mBuilder.setContentTitle(context.getString(title));
		mBuilder.setContentText(context.getString(text));
		// BigTextStyle shows the whole text when expanded, where the collapsed content text may be
		// cut off.
		mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(text)));
		mBuilder.setAutoCancel(true);

		Intent offersIntent = new Intent();
		offersIntent.setAction(Intent.ACTION_VIEW);

		offersIntent.setData(new Uri.Builder().scheme("belnoza").authority("cards").appendQueryParameter("source","reengagement").build());
		// Among the cards links built here, only this one carries the RETENTION_DIALOG flag.
		offersIntent.putExtra(RETENTION_DIALOG,true);
		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMgr.notify(NOTIFICATION_REENGAGEMENT_ID, mBuilder.getNotification());

	}

	static public void showLongTermReengagementNotification(Context context) {

		if (!shouldNotify(context)) return;

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		mBuilder.setContentTitle(context.getString(R.string.add_card_helper_title));
		mBuilder.setContentText(context.getString(R.string.add_card_helper_message3));
		mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getResources().getString(R.string.add_card_helper_message3)));
		mBuilder.setAutoCancel(true);

		Intent offersIntent = new Intent();
		offersIntent.setAction(Intent.ACTION_VIEW);

		offersIntent.setData(new Uri.Builder().scheme("belnoza").authority("cards").appendQueryParameter("source","long_term_reengagement").build());

		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMgr.notify(NOTIFICATION_LONGTERM_REENGAGEMENT_ID, mBuilder.getNotification());


	}

	static public void showChristmasReengagementNotification(Context context) {

		if (!shouldNotify(context)) return;

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		mBuilder.setContentTitle(context.getString(R.string.add_card_helper_title_3));
		mBuilder.setContentText(context.getString(R.string.add_card_helper_message_3));
		// Decodes the whole card_3 drawable on the calling thread for the expanded BigPictureStyle
		// view.
		Bitmap backImg = BitmapFactory.decodeResource(context.getResources(),R.drawable.card_3);
		mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(backImg));
		mBuilder.setAutoCancel(true);

		Intent offersIntent = new Intent();
		offersIntent.setAction(Intent.ACTION_VIEW);

		offersIntent.setData(new Uri.Builder().scheme("belnoza").authority("cards").appendQueryParameter("source","christmas_reengagement").build());

		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts under the long-term reengagement ID, so it replaces a shown long-term reengagement
		// notification and is replaced by the next one.
		mNotifyMgr.notify(NOTIFICATION_LONGTERM_REENGAGEMENT_ID, mBuilder.getNotification());

	}

	/**
	 * Shown regardless of the notification preference
	 */
	static public void showAddCardReminderNotification(Context context, String providerName) {

		NotificationCompat.Builder mBuilder = getBuilderWithDefaults(context);

		// providerName is substituted into both the title and the message format strings.
		mBuilder.setContentTitle(String.format(context.getString(R.string.notification_add_card_reminder_title), providerName));
		mBuilder.setContentText(String.format(context.getString(R.string.notification_add_card_reminder_message), providerName));
		mBuilder.setAutoCancel(true);


		Intent offersIntent = new Intent();
		offersIntent.setAction(Intent.ACTION_VIEW);

		offersIntent.setData(new Uri.Builder().scheme("belnoza").authority("cards").appendQueryParameter("source","card_add_reminder").build());

		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(offersIntent);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Has its own ID, so it neither replaces nor is replaced by the other notifications here.
		mNotifyMgr.notify(NOTIFICATION_ADD_CARD_REMINDER_ID, mBuilder.getNotification());

	}



}
