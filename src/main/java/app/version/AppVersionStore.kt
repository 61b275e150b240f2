/*
 * Stores the app version as an int under current_version in the private APPLICATION_PREFS file.
 * The write goes through apply, which is asynchronous, and the prefs field is public for reads.
 */
package app.version

import android.content.Context
import android.content.SharedPreferences

class AppVersionStore(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("APPLICATION_PREFS", Context.MODE_PRIVATE)

    fun saveAppVersion(version: Int) {
        app.logging.Logger2.i("VersionHelper: Bumping stored app version to: $version")
        prefs.edit().putInt("current_version", version).apply()
    }
}
