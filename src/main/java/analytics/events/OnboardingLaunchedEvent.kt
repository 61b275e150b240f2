/*
 * Reports onboarding being launched through a call that takes no arguments.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class OnboardingLaunchedEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onboardingLaunched()
    }
}
