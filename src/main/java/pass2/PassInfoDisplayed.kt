/*
 * Builds the analytics event for showing pass information from pass properties and optional
 * app-type properties. addProperties writes the pass group first and the app-type group only when
 * present, all into the same JSONObject it returns.
 */
package pass2

import analytics4.AnalyticsEvent
import app.pass3.PassGroupedProperties
import apptype.AppTypeGroupedProperties
import org.json.JSONObject

class PassInfoDisplayed(
    val passGroupedProperties: PassGroupedProperties,
    val appTypeGroupedProperties: AppTypeGroupedProperties?
) : AnalyticsEvent("pass info displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        passGroupedProperties.putInto(json)
        appTypeGroupedProperties?.addTo(json)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassInfoDisplayed) return false

        if (passGroupedProperties != other.passGroupedProperties) return false
        if (appTypeGroupedProperties != other.appTypeGroupedProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = passGroupedProperties.hashCode()
        // Null app-type properties add 0, matching equals, where two events without them and with
        // equal pass groups are equal.
        result = 31 * result + (appTypeGroupedProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PassInfoDisplayed(passGroupedProperties=$passGroupedProperties, appTypeGroupedProperties=$appTypeGroupedProperties)"
    }
}
