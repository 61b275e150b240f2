/*
 * Bundles four nullable identifiers of an event's source with a fixed source type and copies them
 * into a JSON object under space-separated keys. Equality, hashing and the string form cover all
 * five values, so instances built from the same arguments compare equal.
 */
package app.events.browser

import org.json.JSONObject

internal class BrowserGroupedProperties(
    val sourceId: String?,
    val sourceTitle: String?,
    val sourceProviderId: String?,
    val sourceProviderName: String?,
) {
    val sourceType = SourceType.OFFERS

    /**
     * Mutates the given object in place and returns nothing; under org.json, a null field removes
     * its key instead of storing null.
     */
    fun addProperties(json: JSONObject) {
        json.apply {
            put("source type", sourceType.value)
            put("source id", sourceId)
            put("source title", sourceTitle)
            put("source provider id", sourceProviderId)
            put("source provider name", sourceProviderName)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowserGroupedProperties) return false

        return sourceType == other.sourceType &&
                sourceId == other.sourceId &&
                sourceTitle == other.sourceTitle &&
                sourceProviderId == other.sourceProviderId &&
                sourceProviderName == other.sourceProviderName
    }

    override fun hashCode(): Int {
        var result = sourceType.hashCode()
        // Nulls add 0, so with all four null the result is the type's hash times 31 to the fourth
        // power.
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (sourceTitle?.hashCode() ?: 0)
        result = 31 * result + (sourceProviderId?.hashCode() ?: 0)
        result = 31 * result + (sourceProviderName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrowserGroupedProperties(" +
                "sourceType=$sourceType, " +
                "sourceId=$sourceId, " +
                "sourceTitle=$sourceTitle, " +
                "sourceProviderId=$sourceProviderId, " +
                "sourceProviderName=$sourceProviderName)"
    }
}
