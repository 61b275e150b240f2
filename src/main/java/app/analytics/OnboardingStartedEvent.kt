package app.analytics

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * The main screen's onboarding was shown. version names the onboarding; the reporter takes none.
 */
class OnboardingStartedEvent(private val version: Int) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOnboardingStarted()
    }
}
