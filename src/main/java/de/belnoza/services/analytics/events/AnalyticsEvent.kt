/*
 * Each event picks the matching Reporter method itself, so callers only need to call
 * report(reporter).
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter

interface AnalyticsEvent {
    fun report(reporter: Reporter)
}
