/*
 * Analytics event that reports its EventSource's string value under the "source" key.
 */
package analytics3

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountEmailLoginDisplayed(val source: EventSource) : AnalyticsEvent("account email login displayed") {
    /**
     * Mutates and returns the same base object passed in.
     */
    override fun addProperties(base: JSONObject): JSONObject =
        base.apply {
            put("source", source.value)
        }
}
