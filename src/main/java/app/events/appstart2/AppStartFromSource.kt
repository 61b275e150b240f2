/*
 * Builds the "app start from source" analytics event. The grouped app type properties write into
 * the JSON object first. The first-start flag, the source's label and the full deeplink URL are
 * then chained onto the same object.
 */
package app.events.appstart2

import analytics4.AnalyticsEvent
import apptype.AppTypeGroupedProperties
import org.json.JSONObject

data class AppStartFromSource(
    private val appTypeGroupedProperties: AppTypeGroupedProperties?,
    private val isFirstAppStart: Boolean?,
    private val source: AppStartSource,
    private val fullDeeplinkUrl: String?
) : AnalyticsEvent("app start from source") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject
        .also { appTypeGroupedProperties!!.addTo(it) }
        .put("is first app start", isFirstAppStart)
        .put("source", source.label)
        .put("full deeplink url", fullDeeplinkUrl)
}
