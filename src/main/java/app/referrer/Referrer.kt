/*
 * Holds a raw install referrer with its parsed query parameters, exposing common campaign keys as
 * values that are null when absent.
 */
package app.referrer

data class Referrer(
    val fullReferrer: String,
    val referrerParams: Map<String, String>
) {
    val anid: String? = referrerParams["anid"]
    val utmCampaign: String? = referrerParams["utm_campaign"]
    val utmContent: String? = referrerParams["utm_content"]
    val utmMedium: String? = referrerParams["utm_medium"]
    val utmSource: String? = referrerParams["utm_source"]
    val utmTerm: String? = referrerParams["utm_term"]
}
