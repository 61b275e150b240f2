package app.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class SettingsEnabledRegionRemoved(
	val regionRemoved: BackPressedReference? = null,
): AnalyticsEvent("settings enabled region removed") {

	override fun addProperties(json: JSONObject) = json.apply {
		// A null region drops the key, so the property is omitted.
		put("region removed", regionRemoved?.label)
	}
}
