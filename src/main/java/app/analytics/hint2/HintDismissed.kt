/*
 * Analytics event "hint dismissed" whose only payload is the hint grouped properties, appended
 * into the given JSON object, which is then returned.
 */
package app.analytics.hint2

import analytics4.AnalyticsEvent
import app.analytics.hint.HintGroupedProperties
import org.json.JSONObject

data class HintDismissed(
    val hintGroupedProperties: HintGroupedProperties,
) : AnalyticsEvent("hint dismissed") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`.apply {
            hintGroupedProperties.appendProperties(this)
        }
    }
}
