/*
 * Reports the SelveVioNotHere event for one provider; as a data class, two instances are equal
 * when they hold the same provider.
 */
package de.belnoza.services.analytics.events

import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.analytics.Reporter

data class SelveVioNotHereEvent(
    val provider: WrappedProvider
) : AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportSelveVioNotHere(provider)
    }
}
