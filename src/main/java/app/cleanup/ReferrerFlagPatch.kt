package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import app.upgrade.UpgradePatch

class ReferrerFlagPatch(
    context: Context
) : UpgradePatch {

    @Suppress("DEPRECATION")
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override fun migrate(): Boolean {
        // If the old referrer persisted flag is present, mark the referrer as successfully requested.
        if (prefs.contains("install_referrer_persisted")) {
            prefs.edit().putBoolean(
                "pref_key_referrer_successfully_requested",
                true
            ).apply()
        }
        return true
    }
}
