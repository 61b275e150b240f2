/*
 * Provider details that analytics events copy into their JSON properties through writeTo.
 */
package analytics.provider

import org.json.JSONObject

data class ProviderGroupedProperties(
    val provider: String,
    val providerId: String?,
    val customStore: Boolean,
) {
    fun writeTo(writer: JSONObject) {
        writer.put("provider", provider)
        // A null providerId removes the "provider id" key under org.json.
        writer.put("provider id", providerId)
        writer.put("custom store", customStore)
    }
}
