package y10

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** Tracked when the ID document and face capture starts; each property is left out when null. */
class IxsafenStartedEvent(
    private val documentType: String?,
    private val country: String?,
    private val origin: String?
) : AnalyticsEvent("pay sign up ixsafen started") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
        .putOpt("document_type", documentType)
        .putOpt("country", country)
        .putOpt("origin", origin)
}
