/*
 * Records a funding card addition: nine nullable card attributes plus a funding topic and a
 * funding source. report passes every field by name to reportPayFundingCardAdded.
 */
package app.analytics.events

import events.payment.FundingSource
import events.payment.FundingTopic
import app.factories.EventReporter

/**
 * fundingTopic defaults to GIFT_CARD and fundingSource to FUNDING_CARD, so a caller that gives
 * only the card fields reports a gift card funding card.
 */
data class PayFundingCardAddedEvent(
  val cardNumber: String?,
  val expiryMonth: String?,
  val expiryYear: String?,
  val fundingCardIssuer: String?,
  val fundingCardCategory: String?,
  val fundingCardType: String?,
  val fundingCardIssuerCountry: String?,
  val fundingCardProductType: String?,
  val fundingCardScheme: String?,
  val fundingTopic: FundingTopic = FundingTopic.GIFT_CARD,
  val fundingSource: FundingSource = FundingSource.FUNDING_CARD
) : ReportableEvent {
  /**
   * All nine card fields are String?, so a swap would still compile; the named arguments tie each
   * field to its matching parameter.
   */
  override fun report(reporter: EventReporter) {
    reporter.reportPayFundingCardAdded(
      cardNumber = cardNumber,
      expiryMonth = expiryMonth,
      expiryYear = expiryYear,
      fundingCardIssuer = fundingCardIssuer,
      fundingCardCategory = fundingCardCategory,
      fundingCardType = fundingCardType,
      fundingCardIssuerCountry = fundingCardIssuerCountry,
      fundingCardProductType = fundingCardProductType,
      fundingCardScheme = fundingCardScheme,
      fundingTopic = fundingTopic,
      fundingSource = fundingSource
    )
  }
}
