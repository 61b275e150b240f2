package events.settings2

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * User clicked the rate option in settings
 */
class SettingsRateClicked : AnalyticsEvent("settings rate clicked") {
    /**
     * This event carries no properties, so the object is returned unchanged.
     */
    override fun addProperties(json: JSONObject): JSONObject = json
}
