package app.analytics

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * A page of the main screen's onboarding was left after timePassed milliseconds; page counts from
 * 0.
 */
class OnboardingPageClosedEvent(private val page: Int, private val timePassed: Long) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOnboardingPageClosed(page, timePassed)
    }
}
