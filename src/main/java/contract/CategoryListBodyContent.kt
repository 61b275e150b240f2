package contract

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.intent.IntentFactory

/**
 * Intents of the system settings screens that the permission contracts open once a permission is
 * permanently denied.
 */
object CategoryListBodyContent {

    /** The app's notification settings. */
    fun createLoginIntent(context: Context): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

    /** The app's details settings, where its permissions (location) are granted. */
    fun createAccountIntent(context: Context): Intent = IntentFactory.create(context)
}
