/*
 * Analytics event with a fixed name that writes both grouped property sets into the JSON it is
 * given and returns that same object.
 */
package app.calleza

import analytics4.AnalyticsEvent
import payment.PaymentGroupedProperties
import models.fundingcard.FundingCardGroupedProperties
import org.json.JSONObject

data class CalleZaFundingCardDeleted(
	val paymentGroupedProperties: PaymentGroupedProperties?,
	val fundingCardGroupedProperties: FundingCardGroupedProperties?,
) : AnalyticsEvent("pay topup funding card deleted") {

	override fun addProperties(json: JSONObject): JSONObject = json.apply {
		// Both groups must be non-null when properties are added, since the !! operator throws on
		// null.
		paymentGroupedProperties!!.putJson(json)
		fundingCardGroupedProperties!!.putProperties(json)
	}
}
