/*
 * Writes the version code under current_version in private APPLICATION_PREFS SharedPreferences;
 * apply() commits asynchronously, so saveVersion returns before the write reaches disk.
 */
package app.upgrade

import android.content.Context
import logging.Logger

class VersionStore(context: Context) {
    private val prefs = context.getSharedPreferences("APPLICATION_PREFS", Context.MODE_PRIVATE)

    fun saveVersion(versionCode: Int) {
        Logger.info("VersionHelper: Bumping stored app version to: $versionCode")
        prefs.edit()
            .putInt("current_version", versionCode)
            .apply()
    }
}
