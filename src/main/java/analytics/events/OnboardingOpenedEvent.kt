/*
 * Reports onboarding being opened through a call that takes no arguments.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class OnboardingOpenedEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onboardingOpened()
    }
}
