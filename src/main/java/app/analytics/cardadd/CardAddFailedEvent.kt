/*
 * Analytics event named "card add failed" that carries an optional input type, share token and
 * error type as JSON properties.
 */
package app.analytics.cardadd

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class CardAddFailedEvent(
    val inputType: CardInputType? = null,
    val shareToken: String? = null,
    val errorType: CardAddErrorType? = null
): AnalyticsEvent(eventName = "card add failed") {
    /**
     * Enums are written by their labels. A null field passes null to put, which org.json treats as
     * removing the key.
     */
    override fun addProperties(base: JSONObject): JSONObject = base.apply {
        put("input type", inputType?.label)
        put("share token", shareToken)
        put("error type", errorType?.label)
    }

    override fun toString(): String =
        "CardAddFailed(inputType=$inputType, shareToken=$shareToken, errorType=$errorType)"
}
