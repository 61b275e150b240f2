/*
 * Analytics event for a failed card add. It sends the input type label, the share token and the
 * error type label as properties.
 */
package analytics.cardadd

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class CardAddFailed(
    val inputType: InputType? = null,
    val shareToken: String? = null,
    val errorType: ErrorType? = null,
) : AnalyticsEvent("card add failed") {
    override fun addProperties(json: JSONObject): JSONObject {
        // Null fields become null values for their keys in the JSON.
        json.put("input type", inputType?.label)
        json.put("share token", shareToken)
        json.put("error type", errorType?.label)
        return json
    }
}
