/*
 * Describes the pass displayed event, where the pass properties and optional app type properties
 * write into the JSON, followed by the confirmation flag and the display source.
 */
package analytics.pass

import analytics4.AnalyticsEvent
import app.pass3.PassGroupedProperties
import apptype.AppTypeGroupedProperties
import org.json.JSONObject

data class PassDisplayed(
    val passGroupedProperties: PassGroupedProperties,
    val appTypeGroupedProperties: AppTypeGroupedProperties?,
    val isPassConfirmation: Boolean,
    val passDisplaySource: PassDisplaySource?
) : AnalyticsEvent(
    eventName = "pass displayed",
) {
    override fun addProperties(json: JSONObject): JSONObject =
        json.apply {
            passGroupedProperties.putInto(this)
            // App type properties are added only when present.
            appTypeGroupedProperties?.addTo(this)

            put("is pass confirmation", isPassConfirmation)
            // A null source puts null, which JSONObject treats as removing the key, so the
            // property is absent.
            put("pass display source", passDisplaySource?.value)
        }
}
