/*
 * Wraps a raw install referrer with its parsed parameters and exposes common campaign keys, each
 * null when that key is absent.
 */
package referrer

data class Referrer(val fullReferrer: String, val referrerParams: Map<String, String>) {
    val utmCampaign: String? = referrerParams["utm_campaign"]
    val utmMedium: String? = referrerParams["utm_medium"]
    val utmContent: String? = referrerParams["utm_content"]
    val utmSource: String? = referrerParams["utm_source"]
    val utmTerm: String? = referrerParams["utm_term"]

    val anid: String? = referrerParams["anid"]
}
