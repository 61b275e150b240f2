/*
 * Carries the auth source of a signup and passes it to reportAccountSignup.
 */
package analytics.events

import auth.AuthSource
import app.tracking.AnalyticsReporter

class AccountSignupEvent(private val authSource: AuthSource) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.reportAccountSignup(authSource)
    }
}
