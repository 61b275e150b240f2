/*
 * Builds the "card shared" analytics event, whose properties are the grouped provider properties
 * plus the share token. Equality, hashing and the string form all use exactly those two fields, so
 * two events built from equal values compare equal.
 */
package analytics.card

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

internal class CardShared(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val shareToken: String
) : AnalyticsEvent("card shared") {
    override fun addProperties(json: JSONObject): JSONObject {
        // The provider properties are written first, so if they wrote a key named "share token",
        // the next put would replace it.
        providerGroupedProperties.writeJson(json)
        json.put("share token", shareToken)
        return json
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CardShared -> false
            else -> {
                providerGroupedProperties == other.providerGroupedProperties &&
                        shareToken == other.shareToken
            }
        }
    }

    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        result = 31 * result + shareToken.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("CardShared(")
            append("providerGroupedProperties=")
            append(providerGroupedProperties)
            append(", ")
            append("shareToken=")
            append(shareToken)
            append(")")
        }
    }
}
