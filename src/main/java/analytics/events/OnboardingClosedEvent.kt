/*
 * Reports onboarding being closed through a call that takes no arguments.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class OnboardingClosedEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onboardingClosed()
    }
}
