/*
 * Analytics event for a deleted pass, whose payload is just the pass property group written into
 * the given JSON object.
 */
package app.event.pass

import N0.AnalyticsEvent
import yd.PassGroupedProperties
import org.json.JSONObject

data class PassDeleted(val passGroupedProperties: PassGroupedProperties) : AnalyticsEvent("pass deleted") {
    override fun writeTo(json: JSONObject): JSONObject = json.apply {
        passGroupedProperties.writeTo(this)
    }
}
