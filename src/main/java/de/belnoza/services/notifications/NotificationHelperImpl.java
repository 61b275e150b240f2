/*
 * Posts, cancels and schedules the app's Android notifications: geofence card prompts, location
 * offer notifications, push notifications, and generic and reengagement messages. Every show
 * method except the add-card reminder first checks the user's preference through shouldNotify.
 * Each builds on getBuilderWithDefaults, adds text, icons and pictures, and wires PendingIntents
 * that either open MainActivity over its parent back stack or call GeofenceIntentService. The
 * notification id each one uses decides which notifications replace each other and what the cancel
 * methods can remove. scheduleNotificationForPush stores a push as JSON in a one-off GCM task, and
 * NotificationTaskService later decodes it and calls showNotificationForPush. Picture downloads
 * and Rx lookups block the calling thread.
 */
package de.belnoza.services.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.gcm.OneoffTask;
import com.google.gson.Gson;

import dagger.Lazy;

import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.communication.dto.offers.LocationNotification;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.config.Config;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.LocationNotificationDisplayedEvent;
import de.belnoza.services.geofence.GeofenceIntentService;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.scheduling.JobSchedulingService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.push.NotificationSpec;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.ImageCropper;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import unnamed.ErrorReporter;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.RoundedBitmapDrawable;
import unnamed.DrawableShapes;

public class NotificationHelperImpl implements NotificationHelper {

    /**
     * Fixed ids: posting again under the same id replaces the notification already shown. The
     * generic id is shared by showNotification and cancelNewOfferNotification.
     */
    static final int NOTIFICATION_GENERIC_ID = 91277917;
    static final int NOTIFICATION_ADD_CARD_REMINDER_ID = 91231081;
    static final int NOTIFICATION_REENGAGEMENT_ID = 91231031;
    static final int NOTIFICATION_LONGTERM_REENGAGEMENT_ID = 91231033;


    /**
     * Base for geofence card prompt ids. Each numeric provider id is multiplied by three and added
     * to it in getGeofenceOpenNotificationId.
     */
    static final int NOTIFICATION_GEOFENCE_DISPLAY_ID = 200000;
    /**
     * Edge length of the round large icon in dp. roundFitBitmap converts it to pixels.
     */
    public static final int NOTIFICAATION_ICON_LARGE_SIZE = 64;
    
    public static final String RETENTION_DIALOG = "showAddCardHelper";

    /**
     * Each Lazy creates its service on the first get() and returns that same instance afterwards,
     * so a path that never needs a service never builds it.
     */
    private final Lazy<Analytics> analytics;
    private final Lazy<JobSchedulingService> scheduler;
    private final Lazy<HttpClient> httpClient;
    private final Lazy<LogoService> storeLogoService;
    private final Lazy<StoreManager> storeManager;
    private final Lazy<StoreCardService> storeCardService;
    private final Lazy<SettingsService> settingsService;

    private final Logger lg;

    /**
     * Used only to pick notification ids in showRandomIdNotification.
     */
    private Random random;

    @Inject
    public NotificationHelperImpl(Lazy<Analytics> analytics,
                                  Lazy<JobSchedulingService> scheduler,
                                  Lazy<HttpClient> httpClient,
                                  Lazy<LogoService> storeLogoService,
                                  Lazy<StoreManager> storeManager,
                                  Lazy<StoreCardService> storeCardService,
                                  Lazy<SettingsService> settingsService,
                                  Logger lg) {
        this.analytics = analytics;
        this.scheduler = scheduler;
        this.httpClient = httpClient;
        this.storeLogoService = storeLogoService;
        this.storeManager = storeManager;
        this.storeCardService = storeCardService;
        this.settingsService = settingsService;
        this.lg = lg;
        this.random = new Random();
    }


    @Override
    public void cancelGeofenceOpenNotification(Context context, GeoFenceDataHolder dataHolder) {
        // Uses the same id formula as showCardFenceOpenNotification, so this removes the card
        // prompt for that provider. A non-numeric providerId makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(getGeofenceOpenNotificationId(dataHolder));
    }

    @Override
    public void cancelLocationNotification(Context context, LocationNotification locationNotification) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is recomputed from the message text, so this removes only a location
            // notification whose message is identical to this one.
            int notificationId = this.getNotificationId(locationNotification);
            notificationManager.cancel(notificationId);
        } catch (NumberFormatException ex) {
            lg.w("Could not parse notification id");
        }
    }

    @Override
    public void cancelNewOfferNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also removes whatever showNotification last posted, since both use this id.
        notificationManager.cancel(NOTIFICATION_GENERIC_ID);
    }

    @Override
    public void scheduleNotificationForPush(Context context, NotificationSpec notificationSpec, String actionUrl) {
        lg.d("Scheduling notification for push");

        // NotificationTaskService reads these two keys back. The spec is stored as a Gson JSON
        // string and is decoded with Gson in onRunTask.
        Bundle extras = new Bundle();
        extras.putString(NotificationTaskService.PUSH_ACTION_URL, actionUrl);
        extras.putString(NotificationTaskService.PUSH_NOTIFICATION_SPEC, new Gson().toJson(notificationSpec));
        // A window from 0 to the configured number of seconds lets the scheduler run the task at
        // any time between now and that many seconds later.
        int start = 0;
        int end = Config.NOTIFICATION_EXEC_WINDOW_SIZE_SECONDS;
        lg.d("Timing: start - " + start + "; stop:" + end);

        // setUpdateCurrent(false) keeps an already scheduled task with the same tag instead of
        // overriding it, so a second push with the same actionUrl is dropped while the first one
        // is still pending. The tag calls actionUrl.hashCode(), so actionUrl must be non-null
        // here.
        scheduler.get().schedule(new OneoffTask.Builder()
                .setService(NotificationTaskService.class)
                .setExecutionWindow(start, end)
                .setRequiresCharging(false)
                .setUpdateCurrent(false)
                .setExtras(extras)
                .setTag("push_notifiation_task_" + actionUrl.hashCode())
                .build());
    }

    /**
     * Posts without consulting shouldNotify.
     */
    @Override
    public void showAddCardReminderNotification(Context context, String storeName) {
        NotificationCompat.Builder builder = getBuilderWithDefaults(context);

        builder.setContentTitle(String.format(context.getString(R.string.add_card_reminder_notification_title), storeName));
        builder.setContentText(String.format(context.getString(R.string.add_card_reminder_notification_message), storeName));
        builder.setAutoCancel(true);

        // An implicit VIEW intent: no component is set, so the target activity is resolved from
        // the built URI.
        Intent openIntent = new Intent();
        openIntent.setAction(Intent.ACTION_VIEW);
        Uri.Builder contentUri = new Uri.Builder();
        contentUri.scheme("belnoza").authority("cards").appendQueryParameter("source", "card_add_reminder");
        openIntent.setData(contentUri.build());

        TaskStackBuilder stackBuilder = createMainActivityStackBuilder(context, openIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT: if a matching PendingIntent already exists, it
        // is reused and its extras are replaced instead of a second one being created.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id, so a reminder for another store replaces the previous one.
        notificationManager.notify(NOTIFICATION_ADD_CARD_REMINDER_ID, builder.build());
    }

    @Override
    public void showCardFenceOpenNotification(Context context, GeoFenceDataHolder geoFenceDataHolder, String storeName) {
        if (!shouldNotify(context)) {
            return;
        }
        // Blocks until the settings feed emits its first value. No prompt is shown while card
        // assist is off.
        boolean isCardAssistEnabled = this.settingsService.get().isCardAssistEnabledFeed().first().toBlocking().first();
        if (!isCardAssistEnabled) {
            return;
        }
        // Also blocks. The provider id is used as the store key, and the prompt is shown only when
        // that store has at least one card. An empty list is logged and reported instead.
        List<StoreCard> cards = this.storeCardService.get().getByStore(geoFenceDataHolder.providerId).toBlocking().first();
        StoreCard card = cards.isEmpty() ? null : cards.get(0);
        if (card == null) {
            lg.e("couldn't find any card for provider " + geoFenceDataHolder.providerId);
            ErrorReporter.logException(new RuntimeException("Card for card assi notification not found"));
            return;
        }

        // Example: providerId "5" gives 200000 + 5 * 3 = 200015. The "not here" action then uses
        // request code 200016 and the cleared callback uses 200017.
        int notificationId = getGeofenceOpenNotificationId(geoFenceDataHolder);

        // The three service intents differ only in their extras, which Android ignores when
        // matching PendingIntents, so distinct request codes keep them apart. FLAG_CANCEL_CURRENT
        // drops any older PendingIntent with the same code so that the fresh extras take effect.
        int requestCodeNotificationNotHere = notificationId + 1;
        int requestCodeNotificationCleared = notificationId + 2;


        NotificationCompat.Builder builder = getBuilderWithDefaults(context);

        builder.setContentTitle(String.format(context.getString(R.string.notification_display_card_title), storeName));
        builder.setContentText(context.getString(R.string.notification_display_card_text));

        // Null when providerId is not all digits, which leaves the notification without a large
        // icon.
        builder.setLargeIcon(getStoreLogoBitmapForLargeIcon(context, geoFenceDataHolder.providerId));

        // Tapping the body sends "open" with the fence id to GeofenceIntentService, using the
        // notification id itself as the request code.
        Intent openIntent = new Intent(context, GeofenceIntentService.class);
        openIntent.putExtra("open", true);
        openIntent.putExtra("fence_id", geoFenceDataHolder.toId());
        PendingIntent openPendingIntent = PendingIntent.getService(context, notificationId, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent notHereIntent = new Intent(context, GeofenceIntentService.class);
        notHereIntent.putExtra("delete", true);
        notHereIntent.putExtra("fence_id", geoFenceDataHolder.toId());
        PendingIntent notHerePendingIntent = PendingIntent.getService(context, requestCodeNotificationNotHere, notHereIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.addAction(R.drawable.ic_cancel_white_24dp, context.getString(R.string.notification_not_here), notHerePendingIntent);

        // Fires when the user dismisses the notification and reports the fence as cleared.
        Intent notificationClearedIntent = new Intent(context, GeofenceIntentService.class);
        notificationClearedIntent.putExtra("notification_cleared", true);
        notificationClearedIntent.putExtra("fence_id", geoFenceDataHolder.toId());


        PendingIntent deletePendingIntent = PendingIntent.getService(context, requestCodeNotificationCleared, notificationClearedIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setDeleteIntent(deletePendingIntent);

        builder.setAutoCancel(true);
        builder.setContentIntent(openPendingIntent);
        // Keeps the notification on this device, so it is not bridged to connected wearables.
        builder.setLocalOnly(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void showLocationNotification(Context context, GeoFenceDataHolder geoFenceDataHolder,
                                         LocationNotification locationNotification, Offer offer) {
        if (NotificationHelperImpl.shouldNotify(context)) {

            // Derived from a hash of the message, so the id may be negative, and a later offer
            // with the same message replaces this notification.
            int notificationId = getNotificationId(locationNotification);
            // Int addition wraps on overflow: a hash of Integer.MAX_VALUE gives Integer.MIN_VALUE
            // + 1.
            int requestCodeNotificationCleared = notificationId + 2;

            NotificationCompat.Builder builder = getBuilderWithDefaults(context);

            builder.setContentTitle(locationNotification.getContent().getAndroid().getTitle());
            builder.setContentText(locationNotification.getContent().getAndroid().getMessage());

            builder.setLargeIcon(getStoreLogoBitmapForLargeIcon(context, geoFenceDataHolder.providerId));

            // try to set the picture
            if (!TextUtils.isEmpty(locationNotification.getContent().getAndroid().getPicUrl())) {
                // Downloads on the calling thread with a client built just for this request. Any
                // Throwable is logged, and the notification is still posted without the big
                // picture.
                HttpClient client = new HttpClient();
                HttpRequest request = new HttpRequest.Builder()
                        .header("User-Agent", CommunicationHelper.getUserAgent(context))
                        .url(locationNotification.getContent().getAndroid().getPicUrl())
                        .get()
                        .build();
                try {
                    HttpResponse response = client.newCall(request).execute();
                    try {
                        if (response.isSuccessful()) {
                            Bitmap bmp = BitmapBlobHelper.convertBLOB2Bitmap(response.body().bytes());
                            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bmp));
                        } else {
                            lg.d("could not fetch picture for notification. status: " + response.code());
                        }
                    } finally {
                        // Runs on both branches and also when decoding throws, so the body is
                        // always released once a response exists.
                        response.body().close();
                    }
                } catch (Throwable ex) {
                    lg.d("could not set picture for notification: " + ex.getMessage());
                }
            }

            // An explicit MainActivity intent whose data URI carries the offer id, a source tag
            // and the fence id.
            Intent openIntent = new Intent(context, MainActivity.class);
            openIntent.setAction(Intent.ACTION_VIEW);
            Uri.Builder contentUri = new Uri.Builder();
            contentUri.scheme("belnoza")
                    .authority("offers")
                    .appendPath(offer.getId())
                    .appendQueryParameter("source", "location_offer_notification")
                    .appendQueryParameter("fence_id", geoFenceDataHolder.toId());

            String intentUri = contentUri.build().toString();
            lg.d("action-url: " + intentUri);
            openIntent.setData(Uri.parse(intentUri));

            TaskStackBuilder stackBuilder = createMainActivityStackBuilder(context, openIntent);
            PendingIntent openPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // Only the cleared callback is attached here, with no "not here" action, so only the
            // hash + 2 request code is used.
            Intent notificationClearedIntent = new Intent(context, GeofenceIntentService.class);
            notificationClearedIntent.putExtra("notification_cleared", true);
            notificationClearedIntent.putExtra("fence_id", geoFenceDataHolder.toId());

            PendingIntent deletePendingIntent = PendingIntent.getService(context, requestCodeNotificationCleared, notificationClearedIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setDeleteIntent(deletePendingIntent);

            builder.setAutoCancel(true);
            builder.setContentIntent(openPendingIntent);

            // The display event is tracked unless the offer opts out of this particular event.
            if (!offer.getDoNotTrack().locationNotificationDisplayed()) {
                this.analytics.get().trigger(new LocationNotificationDisplayedEvent(offer));
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Passes true and the app name as title, whereas showReengagementNotification passes false and
     * caller-chosen strings. ReengageNotification builds and posts the notification.
     */
    @Override
    public void showLongTermReengagementNotification(Context context) {
        if(NotificationHelperImpl.shouldNotify(context)) {
            new ReengageNotification(context, true, de.belnoza.common.R.string.app_name, R.string.late_reactivation_notification_text).buildAndShow();
        }
    }

    @Override
    public void showNotification(Context context, String title, String text) {
        if (NotificationHelperImpl.shouldNotify(context)) {
            NotificationCompat.Builder builder = getBuilderWithDefaults(context);

            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setAutoCancel(true);

            // A plain MainActivity launch with no action or data.
            Intent openIntent = new Intent(context, MainActivity.class);
            TaskStackBuilder stackBuilder = createMainActivityStackBuilder(context, openIntent);
            builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Each call replaces the previous generic notification, and cancelNewOfferNotification
            // removes it.
            notificationManager.notify(NOTIFICATION_GENERIC_ID, builder.build());
        }
    }

    @Override
    public void showNotificationForPush(Context context, NotificationSpec notificationSpec, String actionUrl) {
        if (NotificationHelperImpl.shouldNotify(context)) {
            // A null spec, for example when Gson decodes a null JSON string to null, is only
            // logged.
            if (notificationSpec != null) {
                NotificationCompat.Builder builder = getBuilderWithDefaults(context);

                builder.setContentTitle(notificationSpec.getTitle());
                builder.setContentText(notificationSpec.getMessage());
                builder.setAutoCancel(true);

                if (notificationSpec.getNotificationLogo() != null) {
                    // retrieveBitmapFromUrl returns null for an empty URL, a non-success status or
                    // any exception.
                    Bitmap orgBitmap = retrieveBitmapFromUrl(context, notificationSpec.getNotificationLogo().getUrl());
                    // The cropped logo is drawn into a round icon of 64 dp.
                    Bitmap largeIcon = roundFitBitmap(context, ImageCropper.crop(orgBitmap), NOTIFICAATION_ICON_LARGE_SIZE);
                    builder.setLargeIcon(largeIcon);
                }

                if (!TextUtils.isEmpty(notificationSpec.getContentImage())) {
                    Bitmap bigImage = retrieveBitmapFromUrl(context, notificationSpec.getContentImage());
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigImage));
                }

                Intent intent;
                // Without an actionUrl the intent targets MainActivity explicitly. With one, the
                // system resolves an implicit VIEW intent from the URL.
                if(TextUtils.isEmpty(actionUrl)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                }else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                intent.putExtra("fromPush", true);
                // A null actionUrl leaves the intent without data. An empty string is still parsed
                // and set as the data.
                if (actionUrl != null) {
                    intent.setData(Uri.parse(actionUrl));
                }
                TaskStackBuilder stackBuilder = createMainActivityStackBuilder(context, intent);

                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The spec's own id decides replacement, so pushes that carry the same unique id
                // replace each other.
                notificationManager.notify(notificationSpec.getUniqueId(), builder.build());
            } else {
                lg.d("No notification set.");
            }
        }
    }

    @Override
    public void showRandomIdNotification(Context context, String title, String text) {
        if (NotificationHelperImpl.shouldNotify(context)) {
            NotificationCompat.Builder builder = getBuilderWithDefaults(context);

            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setAutoCancel(true);

            Intent openIntent = new Intent(context, MainActivity.class);
            TaskStackBuilder stackBuilder = createMainActivityStackBuilder(context, openIntent);
            builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A random id usually adds a new notification rather than replacing one. No other
            // method in this class can cancel it, because the id is not kept.
            notificationManager.notify(random.nextInt(), builder.build());
        }
    }

    @Override
    public void showReengagementNotification(Context context, int titleStringId, int textStringId) {
        if (NotificationHelperImpl.shouldNotify(context)) {
            new ReengageNotification(context, false, titleStringId, textStringId).buildAndShow();
        }
    }

    private Bitmap retrieveBitmapFromUrl(Context context, @NonNull String url) {
        // TextUtils.isEmpty treats null as empty, so a null URL also returns null without a
        // request.
        if (!TextUtils.isEmpty(url)) {
            HttpRequest request = new HttpRequest.Builder()
                    .header("User-Agent", CommunicationHelper.getUserAgent(context))
                    .url(url)
                    .get()
                    .build();
            try {
                // Uses the injected client. The success branch returns the decoded bitmap, and the
                // error branch closes the body before falling through to null.
                HttpResponse response = httpClient.get().newCall(request).execute();
                if (response.isSuccessful()) {
                    return BitmapBlobHelper.convertBLOB2Bitmap(response.body().bytes());
                } else {
                    lg.d("could not fetch picture for notification. status: " + response.code());
                    response.body().close();
                }
            } catch (Throwable ex) {
                lg.d("could not set picture for notification: " + ex.getMessage());
            }
        }
        return null;
    }

    public static boolean shouldNotify(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so notifications stay on until the user turns the preference off.
        return prefs.getBoolean(context.getString(R.string.pref_key_notifications_enabled), true);
    }

    @Nullable
    private Bitmap getStoreLogoBitmapForLargeIcon(Context context, String geoProviderFence) {
        Bitmap largeIcon = null;
        // Only all-digit ids are treated as store ids. For example, "1234" looks up store 1234,
        // while "abc" or "" returns null.
        if (!TextUtils.isEmpty(geoProviderFence) && TextUtils.isDigitsOnly(geoProviderFence)) {
            long storeId = Long.parseLong(geoProviderFence);
            Store store = storeManager.get().getById(storeId);

            // Blocks until the logo Single emits its value.
            Bitmap storeLogo = storeLogoService.get().getLogoByTagSingle(store.getLogoTag()).toBlocking().value();
            largeIcon = roundFitBitmap(context, storeLogo, NOTIFICAATION_ICON_LARGE_SIZE);
        }
        return largeIcon;
    }

    @NonNull
    private Bitmap roundFitBitmap(Context context, Bitmap orgBitmap, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts dp to pixels with rounding: 64 dp at density 2.0 gives 128.5, which becomes 128
        // px, and at density 2.625 it gives 168.5, which becomes 168 px.
        final int size = (int) (dp * displayMetrics.density + 0.5f);
        RoundedBitmapDrawable roundedDrawable = new RoundedBitmapDrawable(orgBitmap, DrawableShapes.Shape.ROUND);
        roundedDrawable.setTileMode(Shader.TileMode.CLAMP);
        roundedDrawable.setBounds(0, 0, size, size);
        roundedDrawable.setScaleMode(1);
        // A new ARGB_8888 bitmap starts fully transparent, so only what the drawable paints inside
        // its bounds becomes visible.
        Bitmap largeIcon= Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(largeIcon);
        roundedDrawable.draw(canvas);
        return largeIcon;
    }

    static NotificationCompat.Builder getBuilderWithDefaults(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon_notification);
        // The vibration pattern comes from an int resource and is widened to long[] because
        // setVibrate takes longs.
        builder.setVibrate(intArrayToLongArray(context.getResources().getIntArray(R.array.vibration)));
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        // Opaque green LED, 500 ms on and 500 ms off.
        builder.setLights(0xff00ff00, 500, 500);
        builder.setColor(ContextCompat.getColor(context, de.belnoza.common.R.color.belnoza_primary));
        return builder;
    }

    @NonNull
    static TaskStackBuilder createMainActivityStackBuilder(Context c, Intent intent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);
        // Puts MainActivity's declared parent chain below the target intent, so Back from the
        // opened screen returns through those activities.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        return stackBuilder;
    }

    /**
     * converts an int array to the form required by Notification.setVibrate
     *
     * @param src the source array
     * @return the converted array
     */
    private static long[] intArrayToLongArray(int[] src) {
        // An empty source array yields an empty pattern.
        long[] dst = new long[src.length];
        for (int i = 0; i < dst.length; i++) {
            dst[i] = src[i];
        }
        return dst;
    }

    private int getNotificationId(LocationNotification locationNotification) {
        // Needs a non-null message. Equal messages always give equal ids.
        return locationNotification.getContent().getAndroid().getMessage().hashCode();
    }

    // each provider reserves three consecutive ids: open, "not here" and cleared
    private int getGeofenceOpenNotificationId(GeoFenceDataHolder dataHolder) {
        // The arithmetic is done in long, and the result is cast to int at the end.
        return (int) (NOTIFICATION_GEOFENCE_DISPLAY_ID + Long.parseLong(dataHolder.providerId) * 3);
    }

}
