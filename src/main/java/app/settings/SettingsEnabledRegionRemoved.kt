/*
 * Analytics event carrying only the code of a removed region.
 */
package app.settings

import analytics4.AnalyticsEvent
import app.model.Region2
import org.json.JSONObject

data class SettingsEnabledRegionRemoved(
	val regionRemoved: Region2? = null,
): AnalyticsEvent("settings enabled region removed") {

	override fun addProperties(json: JSONObject) = json.apply {
		// A null region or code leaves the key out.
		put("region removed", regionRemoved?.code)
	}
}
