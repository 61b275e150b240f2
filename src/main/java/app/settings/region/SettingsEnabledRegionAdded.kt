/*
 * Analytics event recording which region was enabled in settings.
 */
package app.settings.region

import analytics4.AnalyticsEvent
import app.model.Region2
import org.json.JSONObject

data class SettingsEnabledRegionAdded(
    val regionAdded: Region2? = null
) : AnalyticsEvent(
    eventName = "settings enabled region added"
) {
    override fun addProperties(json: JSONObject): JSONObject {
        // With no region, put receives null, which leaves the key out of the JSON.
        json.put("region added", regionAdded?.code)
        return json
    }
}
