/*
 * Card list display event carrying an optional dismissal timestamp string.
 */
package app.cards

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * JvmOverloads gives Java callers a no-argument constructor that leaves the timestamp null.
 */
data class CardListDisplayed @JvmOverloads constructor(
    val featuredOfferLastDismissedTimestamp: String? = null,
) : AnalyticsEvent(eventName = "card list displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        json.put("featured offer last dismissed timestamp", featuredOfferLastDismissedTimestamp)
        return json
    }
}
