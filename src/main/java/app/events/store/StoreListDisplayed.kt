/*
 * Analytics event for showing the store list that records where it was opened from, using the
 * source's label.
 */
package app.events.store

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class StoreListDisplayed(val storeListDisplaySource: StoreListDisplaySource): AnalyticsEvent("store list displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("store list display source", storeListDisplaySource.label)
        return json
    }
}
