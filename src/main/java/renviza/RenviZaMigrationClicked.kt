package renviza

import analytics.AnalyticsEvent

import org.json.JSONException
import org.json.JSONObject

data class RenviZaMigrationClicked(
    val blocking: Boolean
) : AnalyticsEvent(
    name = "migration wall migration clicked"
) {

    @Throws(JSONException::class)
    override fun appendTo(obj: JSONObject) = obj.apply {
        // Sent as a JSON boolean under the key "blocking".
        put("blocking", blocking)
    }

}
