/*
 * Builds the funding-card-added event by merging payment and funding-card property sets into one
 * JSON object. It then adds six optional card details and the required funding topic and source.
 */
package events.payment

import analytics4.AnalyticsEvent
import models.fundingcard.FundingCardGroupedProperties
import org.json.JSONObject
import payment.PaymentGroupedProperties

data class CalleZaFundingCardAdded(
    val paymentGroupedProperties: PaymentGroupedProperties,
    val fundingCardGroupedProperties: FundingCardGroupedProperties,
    val fundingCardIssuer: String?,
    val fundingCardCategory: String?,
    val fundingCardType: String?,
    val fundingCardIssuerCountry: String?,
    val fundingCardProductType: String?,
    val fundingCardScheme: String?,
    val fundingTopic: FundingTopic,
    val fundingSource: FundingSource,
) : AnalyticsEvent("pay topup funding card added") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        // Grouped sets are written before the single fields, so any single field whose key matches
        // a group key replaces the group's value.
        paymentGroupedProperties.putJson(this)
        fundingCardGroupedProperties.putProperties(this)
        // Each of these nullable strings is left out of the JSON when null, because put with null
        // removes the key.
        put("funding card issuer", fundingCardIssuer)
        put("funding card category", fundingCardCategory)
        put("funding card type", fundingCardType)
        put("funding card issuer country", fundingCardIssuerCountry)
        put("funding card product type", fundingCardProductType)
        put("funding card scheme", fundingCardScheme)
        // fundingTopic and fundingSource are non-null, so these two keys are always present.
        put("funding topic", fundingTopic.value)
        put("funding source", fundingSource.value)
    }
}
