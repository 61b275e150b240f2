/*
 * Marks the referrer as successfully requested when an install referrer was saved earlier, and
 * always reports success.
 */
package app.data

import android.content.Context
import android.preference.PreferenceManager
import app.version.BooleanCondition

class ReferrerPrefPatch(context: Context) : BooleanCondition {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        // contains() ignores the stored value, so even a false entry sets the flag.
        if (preferences.contains("install_referrer_persisted")) {
            preferences.edit().putBoolean("pref_key_referrer_successfully_requested", true).apply()
        }

        return true;
    }

}
