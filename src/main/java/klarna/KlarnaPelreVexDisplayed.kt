/*
 * Analytics event for when the signup wall is shown, with an optional display source.
 */
package klarna

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class KlarnaPelreVexDisplayed(
    val displaySource: KlarnaDisplaySource? = null,
) : AnalyticsEvent("klarna signup wall displayed") {

    override fun addProperties(json: JSONObject) =
        json.apply {
            // displaySource defaults to null, and org.json then leaves the "display source" key
            // out.
            put("display source", displaySource?.value)
        }
}
