/*
 * Analytics event for an added pass. Its properties are exactly those the pass property group
 * writes into the event JSON.
 */
package app.analytics.pass

import analytics4.AnalyticsEvent
import org.json.JSONObject
import pass.PassGroupedProperties

data class PassAdded(
        val passGroupedProperties: PassGroupedProperties
) : AnalyticsEvent("pass added") {

    override fun addProperties(json: JSONObject): JSONObject {
        passGroupedProperties.writeTo(json)
        return json
    }
}
