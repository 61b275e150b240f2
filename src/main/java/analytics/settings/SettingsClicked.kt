/*
 * Maps a settings menu item code to an analytics event name and adds no extra properties for any
 * item.
 */
package analytics.settings

import analytics4.AnalyticsEvent

import org.json.JSONObject

class SettingsClicked(
    val menuItem: Int,
) : AnalyticsEvent(
    when(menuItem) {
        /**
         * Any code other than 1 or 2, such as 0, falls through to the help event name.
         */
        PrivacyPolicy -> "settings privacy policy clicked"
        AppLockEnabled -> "settings exampleapp lock enabled"
        else -> "settings help clicked"
    },
) {

    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        // Both branches are empty and there is no else, so jsonObject comes back unchanged.
        when(menuItem) {
            PrivacyPolicy -> {}
            AppLockEnabled -> {}
        }
    }

    companion object {
        const val PrivacyPolicy = 1
        const val AppLockEnabled = 2
    }
}
