/*
 * Defines an analytics event that passes its JSON through with no added properties.
 */
package offerlist

import analytics4.AnalyticsEvent
import org.json.JSONObject

class OfferListDisplayed : AnalyticsEvent("offer list displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }

}
