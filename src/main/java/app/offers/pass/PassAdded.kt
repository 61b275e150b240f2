/*
 * Analytics event "pass added" whose properties come only from the pass property group, written
 * into the given JSON object.
 */
package app.offers.pass

import analytics4.AnalyticsEvent
import app.pass3.PassGroupedProperties
import org.json.JSONObject

data class PassAdded(
    val passGroupedProperties: PassGroupedProperties
) : AnalyticsEvent(
    eventName = "pass added"
) {
    override fun addProperties(json: JSONObject): JSONObject {
        passGroupedProperties.putInto(json)
        return json
    }
}
