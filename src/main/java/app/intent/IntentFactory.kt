package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Intent for the system settings page of this app, where the user can grant the permissions the
 * app asked for.
 */
internal object IntentFactory {
    fun create(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
