/*
 * Analytics event for an added region; when regionAdded is null, org.json's put leaves "region
 * added" out of the JSON.
 */
package settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class SettingsEnabledRegionAdded(
    val regionAdded: RegionAddedCode? = null
) : AnalyticsEvent("settings enabled region added") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("region added", regionAdded?.code)
    }
}
