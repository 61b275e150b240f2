package app.cleanup

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import notification.ChannelFactory
import app.version.BooleanCondition

class NotificationChannelMigration(val context: Context) : BooleanCondition {
    val preferences: SharedPreferences

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun apply(): Boolean {
        // Notification channels exist only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // A missing preference counts as enabled. Disabled maps to IMPORTANCE_NONE, which
            // creates the channel silenced instead of leaving it out.
            val preferenceEnabled = preferences.getBoolean("pref_notifications_enabled", true)
            val channelImportance = if (preferenceEnabled) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_NONE

            ChannelSupport.prepare()
            val channel = ChannelFactory.create(channelImportance)
            androidx.compose.ui.platform.j_2.c(channel)
            notificationManager.createNotificationChannel(channel)
        }
        return true
    }
}
