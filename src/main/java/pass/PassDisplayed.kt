/*
 * Builds the "pass displayed" analytics event. Grouped pass and app type properties write their
 * keys into the same JSON object, then the confirmation flag and display source are added.
 */
package pass

import analytics4.AnalyticsEvent
import apptype.AppTypeGroupedProperties
import org.json.JSONObject
import app.pass3.PassGroupedProperties

data class PassDisplayed(
    val passGroupedProperties: PassGroupedProperties,
    val appTypeGroupedProperties: AppTypeGroupedProperties,
    val isPassConfirmation: Boolean,
    val passDisplaySource: PassDisplaySource?,
) : AnalyticsEvent(eventName = "pass displayed") {

    override fun addProperties(json: JSONObject): JSONObject =
        json.also {
            passGroupedProperties.putInto(it)
            appTypeGroupedProperties.addTo(it)

            it.put("is pass confirmation", isPassConfirmation)
            // A null source passes null, and org.json put with null removes the key, so the
            // property is left out.
            it.put("pass display source", passDisplaySource?.value)
        }
}
