package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when a pay screen is shown; [screen] numbers the screen (4: transfer out).
 */
class PayScreenEvent(private val screen: Int) : AnalyticsEvent("pay screen viewed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("screen", screen)
}
