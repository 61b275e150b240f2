/*
 * Holds the source fields of a browser analytics event and writes them into a JSON object under
 * fixed keys. Because the primary constructor is private, callers can only build it through the
 * secondary constructor.
 */
package app.analytics.browser

import org.json.JSONObject

data class BrowserGroupedProperties private constructor(
    val sourceType: BrowserSourceType,
    val sourceId: String?,
    val sourceTitle: String?,
    val sourceProviderId: String?,
    val sourceProviderName: String?
) {
    // The source type is always OFFERS
    constructor(
        sourceId: String?,
        sourceTitle: String?,
        sourceProviderId: String?,
        sourceProviderName: String?
    ) : this(BrowserSourceType.OFFERS, sourceId, sourceTitle, sourceProviderId, sourceProviderName)

    /**
     * Changes the given object in place and returns nothing. With org.json, put with a null value
     * removes the key rather than storing null, so null fields leave no property behind.
     */
    fun putInto(base: JSONObject) {
        base.apply {
            put("source type", sourceType.label)
            put("source id", sourceId)
            put("source title", sourceTitle)
            put("source provider id", sourceProviderId)
            put("source provider name", sourceProviderName)
        }
    }
}
