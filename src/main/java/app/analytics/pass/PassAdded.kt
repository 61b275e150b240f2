package app.analytics.pass

import analytics.AnalyticsEvent
import org.json.JSONObject
import pass.PassGroupedProperties

data class PassAdded(
        val passGroupedProperties: PassGroupedProperties
) : AnalyticsEvent("pass added") {

    /**
     * Every property comes from the pass group; the same object is returned.
     */
    override fun writeTo(json: JSONObject): JSONObject {
        passGroupedProperties.writeTo(json)
        return json
    }
}
