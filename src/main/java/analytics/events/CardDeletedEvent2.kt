package analytics.events

import app.tracking.AnalyticsReporter

/**
 * The offers list was shown on the main screen; a plain class with no fields.
 */
class CardDeletedEvent2 : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportOfferListDisplayed()
}
