/*
 * Process-wide holder for a nullable Session named analytics, null until assigned.
 */
package app.di2

object AnalyticsHolder {
    var analytics: Session? = null
}
