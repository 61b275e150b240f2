package analytics.events

import app.tracking.AnalyticsReporter

/**
 * A plain class with no fields, so instances compare by identity.
 */
class WalletOpenedEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportWalletOpened()
}
