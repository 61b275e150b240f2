/*
 * Analytics event "settings licenses displayed" that adds no properties and returns the given
 * object unchanged.
 */
package app.settings2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class LicensesDisplayedEvent : AnalyticsEvent("settings licenses displayed") {
    override fun addProperties(props: JSONObject): JSONObject {
        return props
    }
}
