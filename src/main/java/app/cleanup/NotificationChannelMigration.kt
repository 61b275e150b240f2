/*
 * On Android 8.0 and later, registers the general notification channel with an importance taken
 * from the older on/off notification preference. On earlier versions nothing happens, and apply
 * returns true either way.
 */
package app.cleanup

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import app.notifications.GeneralChannelFactory
import de.belnoza.belnoza.R
import app.version.BooleanCondition

class NotificationChannelMigration(val context: Context) : BooleanCondition {
    val preferences: SharedPreferences

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun apply(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val preferenceEnabled = preferences.getBoolean("pref_notifications_enabled", true)
            // An unset preference counts as enabled and gives default importance; a disabled one
            // gives IMPORTANCE_NONE, which silences the channel.
            val channelImportance = if (preferenceEnabled) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_NONE

            // The factory receives the localized general group name string.
            val channel = GeneralChannelFactory.createChannel(context.getString(R.string.notification_channel_group_general))
            channel.importance = channelImportance
            notificationManager.createNotificationChannel(channel)
        }
        return true
    }
}
