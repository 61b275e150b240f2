/*
 * Builds the "store list displayed" analytics event, which carries the label of the source the
 * list was opened from.
 */
package events.storelist

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class StoreListDisplayedEvent(
    val storeListDisplaySource: StoreListDisplaySource?,
) : AnalyticsEvent(eventName = "store list displayed") {

    override fun addProperties(json: JSONObject): JSONObject =
        json.apply {
            // The source must be non-null by the time the properties are written, because a null
            // source makes !! throw a NullPointerException.
            put("store list display source", storeListDisplaySource!!.label)
        }

    override fun toString() = "StoreListDisplayed(storeListDisplaySource=$storeListDisplaySource)"
}
