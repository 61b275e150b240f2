/*
 * Analytics event for a click on the migration wall's migration action, recording as a property
 * whether the wall was blocking.
 */
package renviza

import analytics4.AnalyticsEvent

import org.json.JSONException
import org.json.JSONObject

data class RenviZaMigrationClicked(
    val blocking: Boolean
) : AnalyticsEvent(
    eventName = "migration wall migration clicked"
) {

    @Throws(JSONException::class)
    override fun addProperties(jsonObject: JSONObject) = jsonObject.apply {
        put("blocking", blocking)
    }

}
