/*
 * Builds an analytics event named "manual input cancelled" whose only payload is a provider
 * property group written into the event JSON.
 */
package app.manualinput

import analytics.provider.ProviderGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

class ManualInputCancelled(
    private val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent(eventName = "manual input cancelled") {

    /**
     * Passes the caller's JSONObject to writeTo and returns that same object, so whatever keys
     * writeTo puts end up in it.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(this)
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other is ManualInputCancelled)
            providerGroupedProperties == other.providerGroupedProperties
        else false

    override fun hashCode(): Int = providerGroupedProperties.hashCode()

    override fun toString(): String =
        "ManualInputCancelled(providerGroupedProperties=$providerGroupedProperties)"
}
