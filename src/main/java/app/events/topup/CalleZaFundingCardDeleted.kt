/*
 * Builds the "pay topup funding card deleted" analytics event from payment and funding card
 * property groups, passing the event name to AnalyticsEvent directly instead of through a
 * constant. addProperties lets the payment group write into the JSONObject through writeToJson
 * first and the funding card group through writeTo second, then returns the same object. equals,
 * hashCode and toString use both groups.
 */
package app.events.topup

import analytics.fundingcard.FundingCardGroupedProperties
import app.payment.PaymentGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

class CalleZaFundingCardDeleted(
    val paymentGroupedProperties: PaymentGroupedProperties,
    val fundingCardGroupedProperties: FundingCardGroupedProperties,
    ) : AnalyticsEvent("pay topup funding card deleted") {
        override fun addProperties(json: JSONObject): JSONObject = json.apply {
            paymentGroupedProperties.writeToJson(this)
            fundingCardGroupedProperties.writeTo(this)
        }

        /**
         * Identical references short-circuit to true before any field is compared.
         */
        override operator fun equals(other: Any?): Boolean = if (this !== other) {
            other is CalleZaFundingCardDeleted &&
                    paymentGroupedProperties == other.paymentGroupedProperties &&
                    fundingCardGroupedProperties == other.fundingCardGroupedProperties
        } else {
            true
        }

        override fun hashCode(): Int {
            var result = paymentGroupedProperties.hashCode()
            result = 31 * result + fundingCardGroupedProperties.hashCode()
            return result
        }

        override fun toString() = "CalleZaFundingCardDeleted(" +
            "paymentGroupedProperties=$paymentGroupedProperties, " +
            "fundingCardGroupedProperties=$fundingCardGroupedProperties" +
        ")"
    }
