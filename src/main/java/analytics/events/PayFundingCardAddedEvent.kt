/*
 * Records that a funding card was added and forwards its card attributes to the reporter.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import pay.FundingSource
import pay.FundingTopic

/**
 * Every card attribute is a nullable string sent without checks or formatting, so a missing expiry
 * month arrives as null.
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
    val fundingSource: FundingSource = FundingSource.FUNDING_CARD,
) : AnalyticsEvent {

    override fun report(reporter: AnalyticsReporter) {
        // The nine String? values go positionally from cardNumber to fundingCardScheme, so
        // swapping two here still compiles but mislabels them.
        reporter.fundingCardAdded(
            cardNumber,
            expiryMonth,
            expiryYear,
            fundingCardIssuer,
            fundingCardCategory,
            fundingCardType,
            fundingCardIssuerCountry,
            fundingCardProductType,
            fundingCardScheme
        )
    }
}
