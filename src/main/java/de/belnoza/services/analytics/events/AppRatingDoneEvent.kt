/*
 * Carries the result of an in-app rating; the three flags default to false, so callers name only
 * the follow-up actions that actually happened.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter

class AppRatingDoneEvent(
    private val internalRating: Int,
    private val feedbackGiven: Boolean = false,
    private val appShared: Boolean = false,
    private val appStoreVisited: Boolean = false
) : AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportAppRatingDone(
            internalRating,
            feedbackGiven,
            appShared,
            appStoreVisited
        )
    }
}
