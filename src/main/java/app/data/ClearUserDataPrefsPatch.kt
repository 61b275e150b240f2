/*
 * Removes the offer story tutorial flag and a fixed set of profile fields with the user_data_
 * prefix from the default preferences, then reports success.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.version.BooleanCondition

class ClearUserDataPrefsPatch(context: Context) : BooleanCondition {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        preferences.edit().remove("pref_key_offer_story_tutorial_first_time_usage").apply()

        // Each removed key is this prefix plus a field name; for example, user_data_ plus email
        // gives user_data_email.
        val prefUserDataPrefix = "user_data_"

        // All sixteen removals go into one editor and are written together in a single
        // asynchronous apply, and keys that are not present are ignored.
        preferences.edit().remove(prefUserDataPrefix + "first_name").remove(prefUserDataPrefix + "middle_name").remove(prefUserDataPrefix + "last_name")
                .remove(prefUserDataPrefix + "gender").remove(prefUserDataPrefix + "birthday").remove(prefUserDataPrefix + "conditions")
                .remove(prefUserDataPrefix + "email").remove(prefUserDataPrefix + "phone_mobile").remove(prefUserDataPrefix + "phone")
                .remove(prefUserDataPrefix + "password").remove(prefUserDataPrefix + "user_name").remove(prefUserDataPrefix + "tax_number")
                .remove(prefUserDataPrefix + "membership_number").remove(prefUserDataPrefix + "address").remove(prefUserDataPrefix + "secret_question")
                .remove(prefUserDataPrefix + "secret_answer").apply()

        return true
    }

}
