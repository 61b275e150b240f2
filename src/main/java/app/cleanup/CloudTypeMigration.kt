package app.cleanup

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import upgrade.Migration

class CloudTypeMigration(context: Context) : Migration {
    val preferences: SharedPreferences

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun migrate(): Boolean {
        // The "" default sends a missing user to the skip branch. Any value containing "@" is
        // typed "email" and every other value "facebook". An existing stocloud_type is
        // overwritten.
        val cloudUser = preferences.getString("stocloud_user", "")
        if (!TextUtils.isEmpty(cloudUser)) {
            val type = if (cloudUser!!.contains("@")) "email" else "facebook"

            preferences.edit().putString("stocloud_type", type).apply()
        }
        return true
    }
}
