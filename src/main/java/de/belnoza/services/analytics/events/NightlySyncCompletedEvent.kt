/*
 * Sends a single success flag to the reporter. As a data class, two events with the same flag are
 * equal.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter

data class NightlySyncCompletedEvent(val successful: Boolean): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportNightlySyncCompleted(successful)
    }
}
