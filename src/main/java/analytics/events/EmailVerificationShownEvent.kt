package analytics.events

import app.tracking.AnalyticsReporter

/**
 * Reported when the screen is shown; index 0 is the change-login-method e-mail flow.
 */
class EmailVerificationShownEvent(private val index: Int) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportEmailVerificationShown()
}
