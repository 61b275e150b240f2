/*
 * Event "hint action clicked", whose only properties are those the hint property group appends to
 * the given JSON object.
 */
package app.events.hint

import analytics4.AnalyticsEvent
import app.analytics.hint.HintGroupedProperties
import org.json.JSONObject

data class HintActionClicked(
    val hintGroupedProperties: HintGroupedProperties
) : AnalyticsEvent("hint action clicked") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject.apply {
        hintGroupedProperties.appendProperties(this)
    }
}
