/*
 * Records whether the saved cloud user looks like an email address. Any value containing "@" is
 * stored as type "email" and every other non-empty value as "facebook", while a missing or empty
 * user leaves preferences unchanged; apply always returns true.
 */
package app.cleanup

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import app.version.BooleanCondition

class CloudTypeMigration(context: Context) : BooleanCondition {
    val preferences: SharedPreferences

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun apply(): Boolean {
        val cloudUser = preferences.getString("stocloud_user", "")
        if (!TextUtils.isEmpty(cloudUser)) {
            val type = if (cloudUser!!.contains("@")) "email" else "facebook"

            preferences.edit().putString("stocloud_type", type).apply()
        }
        return true
    }
}
