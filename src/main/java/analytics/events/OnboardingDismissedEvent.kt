/*
 * Reports onboarding being dismissed through a call that takes no arguments.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class OnboardingDismissedEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onboardingDismissed()
    }
}
