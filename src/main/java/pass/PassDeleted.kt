/*
 * Defines the "pass deleted" analytics event, whose properties come wholly from the pass property
 * group writing into the event's JSON object.
 */
package pass

import analytics4.AnalyticsEvent
import app.pass3.PassGroupedProperties
import org.json.JSONObject

data class PassDeleted(
    val passGroupedProperties: PassGroupedProperties
) : AnalyticsEvent("pass deleted") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        passGroupedProperties.putInto(this)
    }
}
