/*
 * Records a funding card submission failure: the error codes, the card number, the optional expiry
 * month and year, and a topic, all passed by name to the reporter.
 */
package app.analytics.events

import analytics.calleza.CalleZaErrorTopic
import app.factories.EventReporter

/**
 * topic defaults to GIFT_CARD, so callers that leave it out report under that topic.
 */
data class CalleZaFundingCardSubmitErrorEvent(
  val errorCodes: List<String>,
  val cardNumber: String,
  val expiryMonth: String?,
  val expiryYear: String?,
  val topic: CalleZaErrorTopic = CalleZaErrorTopic.GIFT_CARD
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportCalleZaFundingCardSubmitError(
      errorCodes = errorCodes,
      cardNumber = cardNumber,
      expiryMonth = expiryMonth,
      expiryYear = expiryYear,
      topic = topic
    )
  }
}
