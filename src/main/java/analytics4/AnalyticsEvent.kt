/*
 * Base event: a fixed name plus subclass-written JSON properties.
 */
package analytics4

import org.json.JSONException
import org.json.JSONObject

abstract class AnalyticsEvent(val eventName: String) {
  @Throws(JSONException::class)
  abstract fun addProperties(jsonObject: JSONObject): JSONObject
}
