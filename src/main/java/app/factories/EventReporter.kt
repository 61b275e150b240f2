package app.factories

import app.tracking.AnalyticsReporter

/**
 * The older events in app/analytics/events report to the same reporters as the current ones.
 */
typealias EventReporter = AnalyticsReporter
