/*
 * Writes a provider name, an optional id and a custom-store flag into a caller's JSONObject.
 */
package app.provider

import org.json.JSONObject

data class ProviderGroupedProperties(
    val provider: String,
    val providerId: String?,
    val customStore: Boolean,
) {
    fun writeJson(writer: JSONObject) {
        writer.put("provider", provider)
        // A null id removes the key instead of storing null.
        writer.put("provider id", providerId)
        writer.put("custom store", customStore)
    }
}
