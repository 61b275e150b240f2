/*
 * Sends a manual input displayed event whose only properties are those the provider group writes
 * into the JSON object.
 */
package analytics.manualinput

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONException
import org.json.JSONObject

data class ManualInputDisplayed(
  private val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent(eventName = "manual input displayed") {
  @Throws(JSONException::class)
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(writer = jsonObject)
    return jsonObject
  }

}
