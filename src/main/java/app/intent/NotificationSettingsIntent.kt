package app.intent

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * The system screen with this app's notification settings.
 */
object NotificationSettingsIntent {
    fun create(context: Context): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
}
