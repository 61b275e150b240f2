/*
 * Builds, posts and cancels the app's status-bar notifications: offer counts, free text, push
 * messages, re-engagement prompts and location-triggered store prompts. Every show method returns
 * without posting when shouldNotify is false. Most then take a builder from
 * getBuilderWithDefaults, wrap a click intent in a back stack behind MainActivity's parent
 * activities, and post under an integer id. The geofence methods instead route their actions to
 * GeofenceIntentService. Posting again under an id replaces the earlier notification, so each
 * cancel method must derive the same id its show method used. Push and geo notifications may
 * download a picture with a blocking OkHttp call before posting.
 */
package de.belnoza.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.geofence.GeofenceIntentService;
import de.belnoza.services.geofence.cards.Cardfence;
import de.belnoza.services.geofence.notification.GeoNotification;
import de.belnoza.services.pictures.StoreLogoServiceFile;
import de.belnoza.belnoza.PushMessage;
import de.belnoza.belnoza.R;
import de.belnoza.ui.main.MainActivity;

import java.util.Random;

public class NotificationHelper {

	/**
	 * Base for question-prompt ids; each fence adds twice its provider id, so each provider owns
	 * two consecutive values: the notification id and, one above it, the forget action's request
	 * code.
	 */
	private static final int NOTIFICATION_GEOFENCE_QUESTION_BASE_ID = 100000;
	/**
	 * Base for open-prompt ids, using the same doubling as the question ids; the reject action's
	 * request code is the notification id plus one.
	 */
	private static final int NOTIFICATION_GEOFENCE_DISPLAY_ID = 200000;
	/**
	 * Shared by showNewOfferNotification and showNotification, so each replaces the other's
	 * notification; cancelNewOfferNotification removes whichever is showing.
	 */
	private static final int NOTIFICATION_GENERIC_ID = 91277917;
	private static final int NOTIFICATION_LONGTERM_REENGAGEMENT_ID = 91231033;
	private static final int NOTIFICATION_REENGAGEMENT_ID = 91231031;
	
	/**
	 * Extra key set to true only on the short-term re-engagement click intent.
	 */
	public static final String RETENTION_DIALOG = "showAddCardHelper";

	/**
	 * Suppressed only when the stored sync-interval value equals "never"; any other value, null
	 * included, allows notifications.
	 */
	private static boolean shouldNotify(final Context ctx) {
		return !"never".equals(SharedPrefHelper.loadString("pref_sync_intervall", ctx));
	}

	public static void cancelNewOfferNotification(final Context ctx) {
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(NOTIFICATION_GENERIC_ID);
	}

	/**
	 * Uses the same id formula as showGeofenceQuestionNotification, so the fence passed in only
	 * needs the same provider id as the one shown.
	 */
	public static void cancelGeofenceQuestionNotification(final Context ctx, Cardfence fence) {
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(getGeofenceQuestionNotificationId(fence));
	}

	public static void cancelGeofenceOpenNotification(final Context ctx, Cardfence fence) {
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(getGeofenceOpenNotificationId(fence));
	}

	/**
	 * A count of exactly 1 uses a separate singular string; any other count, zero included, is
	 * substituted into the format string, e.g. 3 gives the plural text with 3.
	 */
	public static void showNewOfferNotification(final Context ctx, int newOffers) {
		if (shouldNotify(ctx)) {

			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
			notificationBuilderLike
					.setContentTitle((newOffers == 1) ? ctx.getString(R.string.notification_new_offers_1) : String.format(
							ctx.getString(R.string.notification_new_offers),
							newOffers));
			notificationBuilderLike
					.setContentText(ctx.getString(R.string.notification_new_offers_description));
			notificationBuilderLike.setAutoCancel(true);

			// creates intent to parse on click to the notification
			Intent intent = new Intent(ctx, MainActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(new Uri.Builder().scheme("belnoza").authority("offers")
					.build());

			// creates the backstack for the notification
			TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
			// Inserts MainActivity's declared parent activities beneath it, so pressing back from
			// the launched screen walks up that hierarchy.
			stackBuilderLike.addParentStack(MainActivity.class);
			// The pending intent below uses request code 0 with FLAG_UPDATE_CURRENT, so another
			// notification whose intents match apart from extras shares it and overwrites its
			// extras.
			stackBuilderLike.addNextIntent(intent);

			// set the pending intent
			notificationBuilderLike.setContentIntent(stackBuilderLike
					.getPendingIntent(0,
							PendingIntent.FLAG_UPDATE_CURRENT));

			NotificationManager notificationManagerLike = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManagerLike.notify(NOTIFICATION_GENERIC_ID,
					notificationBuilderLike.getNotification());
		}
	}

	/**
	 * Free-text notification posted under the generic id; tapping starts MainActivity with no
	 * action or data.
	 */
	public static void showNotification(final Context ctx, String title, String message) {
		if (shouldNotify(ctx)) {

			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
			notificationBuilderLike.setContentTitle(title);
			notificationBuilderLike.setContentText(message);
			notificationBuilderLike.setAutoCancel(true);

			// creates intent to parse on click to the notification
			Intent intent = new Intent(ctx, MainActivity.class);

			// creates the backstack for the notification
			TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
			stackBuilderLike.addParentStack(MainActivity.class);
			stackBuilderLike.addNextIntent(intent);

			// set the pending intent
			notificationBuilderLike.setContentIntent(stackBuilderLike
					.getPendingIntent(0,
							PendingIntent.FLAG_UPDATE_CURRENT));

			NotificationManager notificationManagerLike = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManagerLike.notify(NOTIFICATION_GENERIC_ID,
					notificationBuilderLike.getNotification());
		}
	}

	/**
	 * Same as showNotification, but each call posts under a fresh random id, so successive calls
	 * stack instead of replacing one another; the id is neither returned nor stored, so this class
	 * cannot cancel them.
	 */
	public static void showRandomIdNotification(final Context ctx, String title, String message) {
		if (shouldNotify(ctx)) {
			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
			notificationBuilderLike.setContentTitle(title);
			notificationBuilderLike.setContentText(message);
			notificationBuilderLike.setAutoCancel(true);

			// creates intent to parse on click to the notification
			Intent intent = new Intent(ctx, MainActivity.class);

			// creates the backstack for the notification
			TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
			stackBuilderLike.addParentStack(MainActivity.class);
			stackBuilderLike.addNextIntent(intent);

			// set the pending intent
			notificationBuilderLike.setContentIntent(stackBuilderLike
					.getPendingIntent(0,
							PendingIntent.FLAG_UPDATE_CURRENT));

			NotificationManager notificationManagerLike = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManagerLike.notify(new Random().nextInt(),
					notificationBuilderLike.getNotification());
		}
	}

	/**
	 * Shared defaults for most notifications: status icon, vibration pattern from a resource
	 * array, default sound and a green LED blinking 500 ms on, 500 ms off.
	 * showGeofenceQuestionNotification builds its own Builder and gets none of these.
	 */
	private static Builder getBuilderWithDefaults(final Context ctx) {
		Builder notificationBuilderLike = new NotificationCompat.Builder(ctx);

		notificationBuilderLike.setSmallIcon(R.drawable.stat_notify_belnoza);

		// setVibrate needs long[] while resources yield int[], hence the conversion.
		notificationBuilderLike.setVibrate(intArrayToLongArray(ctx.getResources().getIntArray(R.array.notification_vibrate)));
		// Only DEFAULT_SOUND is requested, so the explicit vibration pattern and LED settings are
		// kept instead of being replaced by system defaults.
		notificationBuilderLike.setDefaults(Notification.DEFAULT_SOUND);

		// led
		notificationBuilderLike.setLights(Color.GREEN, 500, 500);
		return notificationBuilderLike;
	}

	/**
	 * Widens each element in order, e.g. {0, 300, 200} becomes {0L, 300L, 200L}; an empty array
	 * gives an empty array.
	 */
	private static long[] intArrayToLongArray(int[] ints) {
		long[] longs = new long[ints.length];
		for (int i = 0; i < longs.length; i++) {
			longs[i] = ints[i];
		}
		return longs;
	}

	/**
	 * Posts a push message's embedded notification with title, text, optional downloaded picture
	 * and a click target taken from the action URL; a message without one is only logged.
	 */
	public static void showNotificationForPush(final Context ctx, PushMessage message) {
		if (shouldNotify(ctx)) {
			if (message.getNotification() != null) {
				Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
				notificationBuilderLike.setContentTitle(message
						.getNotification().getTitle());
				notificationBuilderLike.setContentText(message
						.getNotification().getMessage());
				notificationBuilderLike.setAutoCancel(true);

				// A failed picture never stops the notification: a non-success status is logged
				// and its body closed, and any thrown error from the request or bitmap conversion
				// is caught, leaving the notification without the big-picture style.
				if (!TextUtils.isEmpty(message.getNotification().getPic())) {
					OkHttpClient client = new OkHttpClient();
					Request request = new Request.Builder().addHeader("User-Agent", CommunicationHelper.getUserAgent(ctx)).url(message.getNotification().getPic()).get().build();
					try {
						com.squareup.okhttp.Response response = client.newCall(request).execute();
						if (response.isSuccessful()) {
							Bitmap bmap = BitmapBlobHelper.convertBLOB2Bitmap(response.body().bytes());
							notificationBuilderLike.setStyle(
									new NotificationCompat.BigPictureStyle().bigPicture(bmap));
						} else {
							Lg.d("could not fetch picture for notification. status: " + response.code());
							response.body().close();
						}
					} catch (Throwable t) {
						Lg.d("could not set picture for notification: " + t.getMessage());
					}
				}

				// creates intent to parse on click to the notification
				Intent intent;
				// Without an action URL the intent names MainActivity explicitly; with one it is
				// an implicit VIEW intent, so the system picks whichever app or activity handles
				// that URL's scheme.
				if (TextUtils.isEmpty(message.getActionUrl())) {
					intent = new Intent(ctx, MainActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
				} else {
					intent = new Intent(Intent.ACTION_VIEW);
				}
				// Lets whichever activity receives the intent tell that the launch came from a
				// push notification.
				intent.putExtra("fromPush", true);
				// Only a null URL leaves the intent without data; the explicit MainActivity intent
				// then carries just the action and the extra.
				if (message.getActionUrl() != null) {
					intent.setData(Uri.parse(message.getActionUrl()));
				}

				// creates the backstack for the notification
				TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
				stackBuilderLike.addParentStack(MainActivity.class);
				stackBuilderLike.addNextIntent(intent);

				// set the pending intent
				notificationBuilderLike.setContentIntent(stackBuilderLike
						.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

				NotificationManager notificationManagerLike = (NotificationManager) ctx
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// The id comes from the message, so a later push with the same id replaces this
				// one. Unlike showGeoNotification, a non-numeric id is not caught here:
				// NumberFormatException reaches the caller after the picture fetch and nothing is
				// posted.
				notificationManagerLike.notify(
						Integer.parseInt(message.getNotification().getNotificationId()),
						notificationBuilderLike.getNotification());

			} else {
				Lg.d("No notification set.");
			}
		}
	}


	private static int getGeofenceQuestionNotificationId(Cardfence fence) {
		// E.g. provider id 7 gives 100000 + 14 = 100014 and the forget request code 100015, while
		// provider 8 starts at 100016, so neighbours never overlap.
		return (int) (NOTIFICATION_GEOFENCE_QUESTION_BASE_ID + (2 * fence.getProviderId()));
	}

	private static int getGeofenceOpenNotificationId(Cardfence fence) {
		// E.g. provider id 7 gives 200014, with the reject request code 200015.
		return (int) (NOTIFICATION_GEOFENCE_DISPLAY_ID + (2 * fence.getProviderId()));
	}

	/**
	 * title and text are string resource ids, not literal text. BigTextStyle lets the full text
	 * show when expanded.
	 */
	public static void showReengagementNotification(Context ctx, int title, int text) {
		if (shouldNotify(ctx)) {
			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
			notificationBuilderLike.setContentTitle(ctx.getString(title));
			notificationBuilderLike.setContentText(ctx.getString(text));

			notificationBuilderLike.setStyle(new NotificationCompat.BigTextStyle()
					.bigText(ctx.getString(text)));
			notificationBuilderLike.setAutoCancel(true);

			// creates intent to parse on click to the notification
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(new Uri.Builder().scheme("belnoza").authority("cards")
					.appendQueryParameter("source", "reengagement").build());
			// Only this re-engagement variant sets the extra; the long-term and seasonal variants
			// omit it.
			intent.putExtra(RETENTION_DIALOG, true);

			// creates the backstack for the notification
			TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
			stackBuilderLike.addParentStack(MainActivity.class);
			stackBuilderLike.addNextIntent(intent);

			// set the pending intent
			notificationBuilderLike.setContentIntent(stackBuilderLike
					.getPendingIntent(0,
							PendingIntent.FLAG_UPDATE_CURRENT));

			NotificationManager notificationManagerLike = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManagerLike.notify(NOTIFICATION_REENGAGEMENT_ID,
					notificationBuilderLike.getNotification());
		}
	}

	/**
	 * Fixed title and text; the click URI carries source=long_term_reengagement so the receiver
	 * can tell it from the short-term prompt.
	 */
	public static void showLongTermReengagementNotification(Context ctx) {
		if (shouldNotify(ctx)) {
			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
            notificationBuilderLike.setContentTitle(ctx.getString(R.string.longterm_reengagement_title));
            notificationBuilderLike.setContentText(ctx.getString(R.string.longterm_reengagement_text));

            notificationBuilderLike.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(ctx.getResources().getString(R.string.longterm_reengagement_text)));
            notificationBuilderLike.setAutoCancel(true);

            // creates intent to parse on click to the notification
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(new Uri.Builder().scheme("belnoza").authority("cards")
                    .appendQueryParameter("source", "long_term_reengagement")
                    .build());

            // creates the backstack for the notification
            TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
            stackBuilderLike.addParentStack(MainActivity.class);
            stackBuilderLike.addNextIntent(intent);

            // set the pending intent
            notificationBuilderLike.setContentIntent(stackBuilderLike
                    .getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManager notificationManagerLike = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManagerLike.notify(NOTIFICATION_LONGTERM_REENGAGEMENT_ID,
                    notificationBuilderLike.getNotification());
        }
	}
	
	/**
	 * Shows a bundled image as big picture and tags the click URI with
	 * source=christmas_reengagement. It posts under the long-term re-engagement id, so it and
	 * showLongTermReengagementNotification replace each other.
	 */
	public static void showChristmasReengagementNotification(Context ctx) {
		if (shouldNotify(ctx)) {
			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
			notificationBuilderLike.setContentTitle(ctx.getString(R.string.reengagement_xmas_2014_title));
			notificationBuilderLike.setContentText(ctx.getString(R.string.reengagement_xmas_2014_text));
			Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.belnoza_xmas_for_all);
			notificationBuilderLike.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bmp));
			notificationBuilderLike.setAutoCancel(true);

            // creates intent to parse on click to the notification
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(new Uri.Builder().scheme("belnoza").authority("cards")
                    .appendQueryParameter("source", "christmas_reengagement")
                    .build());

            // creates the backstack for the notification
            TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
            stackBuilderLike.addParentStack(MainActivity.class);
            stackBuilderLike.addNextIntent(intent);

            // set the pending intent
            notificationBuilderLike.setContentIntent(stackBuilderLike
                    .getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManager notificationManagerLike = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManagerLike.notify(NOTIFICATION_LONGTERM_REENGAGEMENT_ID,
                    notificationBuilderLike.getNotification());
        }
	}

	/**
	 * Asks about a fence with remember and forget actions, each sending the fence id to
	 * GeofenceIntentService. It sets no content intent and, built without getBuilderWithDefaults,
	 * has no custom vibration, sound or lights.
	 */
	public static void showGeofenceQuestionNotification(final Context ctx, Cardfence fence) {
		if (shouldNotify(ctx)) {
			Builder builder = new Builder(ctx);

			int base = getGeofenceQuestionNotificationId(fence);
			// The notification id doubles as the remember action's request code and id + 1 serves
			// the forget action. Both intents target the same service and differ only in extras,
			// which PendingIntent matching ignores, so distinct request codes are what keep the
			// two actions apart.
			int remember = base;
			int forget = remember + 1;

			byte[] bLogo = new StoreLogoServiceFile(ctx).getStoreLogo(fence.getProviderId());
			Bitmap bLogoRound = BitmapBlobHelper.convertBLOB2Bitmap(bLogo);
			// Converts 64 dp to pixels, rounded to nearest: density 2.0 gives 128.5, truncated to
			// 128; density 1.5 gives 96.5, truncated to 96.
			int px = (int) (64 * ctx.getResources().getDisplayMetrics().density + 0.5f);
			bLogoRound = Bitmap.createScaledBitmap(bLogoRound, px, px, true);
			
			builder.setLargeIcon(bLogoRound);
			builder.setSmallIcon(R.drawable.stat_notify_belnoza);
			builder.setContentTitle("Belnoza");
			builder.setContentText(ctx.getString(R.string.geofence_seen_a_while_ago));

			Intent remindLater = new Intent(ctx, GeofenceIntentService.class);
			remindLater.putExtra("remember", true);
			remindLater.putExtra("fence_id", fence.getId());
			// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code and
			// intent, so an older prompt's button stops firing and only the newest fence id is
			// delivered.
			PendingIntent piRemindLater = PendingIntent.getService(ctx, remember, remindLater, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.addAction(R.drawable.ic_action_geofence_ask_remember, ctx.getString(R.string.geofence_action_remember), piRemindLater);

			Intent forgetIntent = new Intent(ctx, GeofenceIntentService.class);
			forgetIntent.putExtra("forget", true);
			forgetIntent.putExtra("fence_id", fence.getId());
			PendingIntent piForget = PendingIntent.getService(ctx, forget, forgetIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.addAction(R.drawable.ic_action_geofence_ask_forget, ctx.getString(R.string.geofence_action_forget), piForget);

			builder.setAutoCancel(true);

			NotificationManager notifyMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyMgr.notify(base, builder.build());
		}
	}

	/**
	 * Tells the user they are near the provider; tapping sends "open" and the reject action sends
	 * "delete", both with the fence id, to GeofenceIntentService.
	 */
	public static void showCardfenceOpenNotification(final Context ctx, Cardfence fence) {
		if (shouldNotify(ctx)) {
			int base = getGeofenceOpenNotificationId(fence);
			int delete = base + 1;

			Builder b = getBuilderWithDefaults(ctx);

			String sText = String.format(ctx.getString(R.string.geofence_you_are_near), fence.getProviderName());
			b.setContentTitle(sText);
			b.setContentText(ctx.getString(R.string.geofence_open_belnoza));

			byte[] bLogo = new StoreLogoServiceFile(ctx).getStoreLogo(fence.getProviderId());
			Bitmap bLogoRound = BitmapBlobHelper.convertBLOB2Bitmap(bLogo);
			int px = (int) (64 * ctx.getResources().getDisplayMetrics().density + 0.5f);
			bLogoRound = Bitmap.createScaledBitmap(bLogoRound, px, px, true);

			b.setLargeIcon(bLogoRound);

			Intent i = new Intent(ctx, GeofenceIntentService.class);
			i.putExtra("open", true);
			i.putExtra("fence_id", fence.getId());
			// Open uses the notification id as request code and delete uses id + 1, for the same
			// reason as in the question prompt.
			PendingIntent piOpen = PendingIntent.getService(ctx, base, i, PendingIntent.FLAG_CANCEL_CURRENT);

			Intent iDelete = new Intent(ctx, GeofenceIntentService.class);
			iDelete.putExtra("delete", true);
			iDelete.putExtra("fence_id", fence.getId());
			PendingIntent piForget = PendingIntent.getService(ctx, delete, iDelete, PendingIntent.FLAG_CANCEL_CURRENT);
			b.addAction(R.drawable.ic_action_geofence_ask_forget, ctx.getString(R.string.geofence_action_reject), piForget);
			b.setAutoCancel(true);
			b.setContentIntent(piOpen);
			// Local-only keeps this notification from being bridged to paired devices such as
			// wearables.
			b.setLocalOnly(true);

			NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			mgr.notify(base, b.build());
		}
	}

	/**
	 * The id is parsed before anything else, so a non-numeric id logs and returns before any
	 * download or building. Otherwise it mirrors showNotificationForPush, except that the click
	 * always targets MainActivity explicitly.
	 */
	public static void showGeoNotification(final Context ctx, GeoNotification notification) {
		if (shouldNotify(ctx)) {
			int androidNotificationId = 0;
			try {
				androidNotificationId = Integer.parseInt(notification.getNotification().getNotificationId());
			} catch (NumberFormatException t) {
				Lg.d("Notification id was not parseable to int, not showing notification");
				return;
			}
			
			Builder notificationBuilderLike = getBuilderWithDefaults(ctx);
			notificationBuilderLike.setContentTitle(notification.getNotification().getTitle());
			notificationBuilderLike.setContentText(notification.getNotification().getMessage());

			if (!TextUtils.isEmpty(notification.getNotification().getPic())) {
				OkHttpClient client = new OkHttpClient();
				Request request = new Request.Builder().addHeader("User-Agent", CommunicationHelper.getUserAgent(ctx)).url(notification.getNotification().getPic()).get().build();
				try {
					com.squareup.okhttp.Response response = client.newCall(request).execute();
					if (response.isSuccessful()) {
						Bitmap bmap = BitmapBlobHelper.convertBLOB2Bitmap(response.body().bytes());
						notificationBuilderLike.setStyle(
								new NotificationCompat.BigPictureStyle().bigPicture(bmap));
					} else {
						Lg.d("could not fetch picture for notification. status: " + response.code());
						response.body().close();
					}
				} catch (Throwable t) {
					Lg.d("could not set picture for notification: " + t.getMessage());
				}
			}

			// creates intent to parse on click to the notification
			Intent intent = new Intent(ctx, MainActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			Lg.d("action-url: " + notification.getActionUrl());
			// A null action URL leaves MainActivity with only the VIEW action.
			if (notification.getActionUrl() != null) {
				intent.setData(Uri.parse(notification.getActionUrl()));
			}

			// creates the backstack for the notification
			TaskStackBuilder stackBuilderLike = TaskStackBuilder.from(ctx);
			stackBuilderLike.addParentStack(MainActivity.class);
			stackBuilderLike.addNextIntent(intent);

			// set the pending intent
			PendingIntent piClick = stackBuilderLike
					.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

			notificationBuilderLike.setAutoCancel(true);
			notificationBuilderLike.setContentIntent(piClick);

			NotificationManager notificationManagerLike = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManagerLike.notify(androidNotificationId,
					notificationBuilderLike.build());
		}
	}

	/**
	 * Parses the id exactly as showGeoNotification does, so the same GeoNotification cancels the
	 * notification it posted; a non-numeric id, which was never posted, is logged and skipped.
	 */
	public static void cancelGeoNotification(final Context ctx, GeoNotification notification) {
		int androidNotificationId = 0;
		try {
			androidNotificationId = Integer.parseInt(notification.getNotification().getNotificationId());
		} catch (NumberFormatException t) {
			Lg.w("Could not parse notification id");
			return;
		}
		NotificationManager notificationManagerLike = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManagerLike.cancel(androidNotificationId);
	}
	
}
