/*
 * Analytics event for app launch. It first writes the grouped app-type properties into the given
 * JSON, then adds a flag that says whether this is the first launch.
 */
package app.events.appstart

import analytics4.AnalyticsEvent
import apptype.AppTypeGroupedProperties
import org.json.JSONObject

data class AppStart(val appTypeGroupedProperties: AppTypeGroupedProperties, val isFirstAppStart: Boolean): AnalyticsEvent("app start") {
    override fun addProperties(json: JSONObject): JSONObject {
        appTypeGroupedProperties.addTo(json)
        json.put("is first app start", isFirstAppStart)
        return json
    }
}
