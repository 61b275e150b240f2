/*
 * An analytics event for the terms of service click that adds no properties.
 */
package app.analytics.settings3

import analytics4.AnalyticsEvent
import org.json.JSONObject

public class SettingsTermsOfServiceClicked : AnalyticsEvent(eventName = "settings terms of service clicked") {

    override fun addProperties(propertiesJson: JSONObject): JSONObject {
        return propertiesJson
    }

}
