package app.analytics

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * A page of the main screen's onboarding was shown; page counts from 0.
 */
class OnboardingPageDisplayedEvent(private val page: Int) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOnboardingPageDisplayed(page)
    }
}
