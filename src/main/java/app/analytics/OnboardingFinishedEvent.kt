package app.analytics

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * The main screen's onboarding was closed after timePassed milliseconds; the reporter takes no
 * duration.
 */
class OnboardingFinishedEvent(private val timePassed: Long) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOnboardingFinished()
    }
}
