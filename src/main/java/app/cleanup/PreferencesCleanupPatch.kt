/*
 * Upgrade step that deletes obsolete keys from the default shared preferences: a tutorial flag and
 * a group of personal-detail keys that all share the user_data_ prefix.
 */
package app.cleanup

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.upgrade.UpgradePatch

class PreferencesCleanupPatch(context: Context): UpgradePatch {

    /** The default preferences */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun run(): Boolean {

        // Removing a key that is absent does nothing, so running the patch again leaves the
        // preferences unchanged. apply() commits asynchronously, and run returns true without
        // waiting for the write.
        preferences.edit()
                .remove("pref_key_offer_story_tutorial_first_time_usage")
                .apply()

        val prefix = "user_data_"
        preferences.edit()
                .remove(prefix + "first_name")
                .remove(prefix + "middle_name")
                .remove(prefix + "last_name")
                .remove(prefix + "gender")
                .remove(prefix + "birthday")
                .remove(prefix + "conditions")
                .remove(prefix + "email")
                .remove(prefix + "phone_mobile")
                .remove(prefix + "phone")
                .remove(prefix + "password")
                .remove(prefix + "user_name")
                .remove(prefix + "tax_number")
                .remove(prefix + "membership_number")
                .remove(prefix + "address")
                .remove(prefix + "secret_question")
                .remove(prefix + "secret_answer")
                .apply()

        return true
    }
}
