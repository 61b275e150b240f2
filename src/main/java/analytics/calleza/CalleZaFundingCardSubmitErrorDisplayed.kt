/*
 * Builds the payload for a funding card submit error event. Both property groups write into the
 * shared JSON object first, and then the error codes and topic label are added.
 */
package analytics.calleza

import analytics4.AnalyticsEvent
import models.fundingcard.FundingCardGroupedProperties
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentGroupedProperties

data class CalleZaFundingCardSubmitErrorDisplayed
(
  val paymentGroupedProperties: PaymentGroupedProperties,
  val fundingCardGroupedProperties: FundingCardGroupedProperties,
  val errorCodes: List<String>?,
  val topic: CalleZaErrorTopic
) : AnalyticsEvent(eventName = "pay topup funding card submit error displayed") {
  @Throws(JSONException::class)
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    paymentGroupedProperties.putJson(json = jsonObject)
    fundingCardGroupedProperties.putProperties(json = jsonObject)
    // A null list leaves no error codes key, since putting a null value removes that name from the
    // object.
    jsonObject.put("error codes", errorCodes?.let { JSONArray(it) })
    jsonObject.put("topic", topic.label)
    return jsonObject
  }
}
