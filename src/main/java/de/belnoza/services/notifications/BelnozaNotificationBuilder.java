/*
 * Builds and posts the app's notifications from a template: a subclass supplies
 * createNotification, which receives a NotificationCompat builder already set up with the app
 * icon, default sound, a resource vibration pattern, a green light and the primary color.
 * buildAndShow builds it, posts it under the id fixed at construction, then stores the show time
 * and raises a show count. The count and the time live in default SharedPreferences under keys
 * derived from the id, and static helpers read and change them without an instance.
 */
package de.belnoza.services.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceManager;

import de.belnoza.belnoza.R;
import de.belnoza.ui.main.MainActivity;

import java.util.Calendar;

public abstract class BelnozaNotificationBuilder {

    private final Context context;
    private final int notificationId;

    /**
     * Uses the type's id, so a typed builder and an int-id builder with the same number replace
     * each other's notification and share one count and timestamp.
     */
    public BelnozaNotificationBuilder(Context context, NotificationType notificationType) {
        this(context, notificationType.getId());
    }

    public BelnozaNotificationBuilder(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
    }

    /**
     * Receives the builder with defaults already set; the returned builder is the one that gets
     * built, so subclasses add content to setup and return it, and any default set again here is
     * overridden.
     */
    protected abstract NotificationCompat.Builder createNotification(NotificationCompat.Builder setup);

    /**
     * Posting comes before recording, and the count goes up on every call, also when the post
     * replaces an already visible notification with the same id.
     */
    public void buildAndShow() {
        //display notification
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, build());

        //update last shown time
        setLastShown(context, Calendar.getInstance(), notificationId);
    }

    private Notification build() {
        return createNotification(getBuilderWithDefaults(context)).build();
    }

    private static NotificationCompat.Builder getBuilderWithDefaults(Context context) {

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.icon_notification);
        builder.setDefaults(Notification.DEFAULT_SOUND);

        //set vibration pattern
        int[] vibrate = context.getResources().getIntArray(R.array.vibration);
        // NotificationCompat takes the pattern as long[], while resource arrays come back as
        // int[], hence the widening copy.
        builder.setVibrate(intArrayToLongArray(vibrate));

        // blink the notification light green
        final int color = Color.GREEN;
        final int off = 500;
        final int on = 500;
        // setLights takes the on time before the off time; both are 500 ms here, so the order only
        // matters once one of them changes.
        builder.setLights(color, on, off);

        //set primary color
        builder.setColor(ContextCompat.getColor(context, de.belnoza.common.R.color.belnoza_primary));

        return builder;
    }

    private static long[] intArrayToLongArray(int[] array) {
        long[] result = new long[array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so a later call whose intents match an earlier
     * one yields the same PendingIntent, with its extras replaced by the newer intent's.
     */
    @NonNull
    PendingIntent createMainActivityStackBuilder(Intent intent) {

        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        // This ensures that navigating backward from the Activity leads out of your application
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Package-private so subclasses in this package can reach the context for resources and
     * intents.
     */
    Context getContext() {
        return context;
    }

    /**
     * @return how often this notification has been shown
     */
    public static int getShownCount(Context context, int notificationId) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String key = getCountPrefsKeyForId(notificationId);
        // Returns 0 for an id that was never recorded.
        return sharedPreferences.getInt(key, 0);
    }


    /**
     * @return when this notification has been shown last
     */
    public static Calendar getLastShown(Context context, int notificationId) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String key = getTimestampPrefsKeyForId(notificationId);
        // A missing timestamp reads as 0, so a never-shown id yields a Calendar at the epoch,
        // earlier than any real show time.
        final long millis = sharedPreferences.getLong(key, 0);

        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(millis);
        return result;
    }

    /**
     * sets the time when a notification has last been shown to the given time
     * and increments the shown-count
     */
    public static void setLastShown(Context context, Calendar time, int notificationId) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(getTimestampPrefsKeyForId(notificationId), time.getTimeInMillis());

        final String countKey = getCountPrefsKeyForId(notificationId);
        // The count is read from the stored prefs, not from the editor, and written back plus one
        // in the same edit as the timestamp; apply updates memory at once and writes to disk
        // later.
        final int oldCount = sharedPreferences.getInt(countKey, 0);
        editor.putInt(countKey, oldCount + 1);

        editor.apply();
    }

    public static void decrementCount(Context context, int notificationId) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String countKey = getCountPrefsKeyForId(notificationId);
        final int oldCount = sharedPreferences.getInt(countKey, 0);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clamped at zero, so decrementing an id with no stored count stores 0; the timestamp is
        // left unchanged.
        editor.putInt(countKey, Math.max(0, oldCount - 1));
        editor.apply();
    }

    @NonNull
    private static String getCountPrefsKeyForId(int notificationId) {
        // Example: id 7 gives notification_count_7. Timestamps use a different prefix, so the two
        // values for one id never share a key.
        return "notification_count_" + notificationId;
    }

    @NonNull
    private static String getTimestampPrefsKeyForId(int notificationId) {
        return "notification_timestamp_" + notificationId;
    }


}
