/*
 * Records that an enabled region was removed in settings, sending the region's code.
 */
package analytics.events.settings

import analytics4.AnalyticsEvent

import org.json.JSONObject

data class SettingsEnabledRegionRemovedEvent(
    val regionRemoved: RegionRemovedCode? = null
) : AnalyticsEvent("settings enabled region removed") {
    override fun addProperties(json: JSONObject): JSONObject {
        // With no region, the value is null, and org.json's put removes the key, so the field is
        // left out.
        json.put("region removed", regionRemoved?.code)
        return json
    }

    override fun toString(): String = "SettingsEnabledRegionRemoved(regionRemoved=$regionRemoved)"
}
