/*
 * Records which provider's stores were listed, how many were shown and the display source, then
 * forwards these to a Reporter when report is called.
 */
package de.belnoza.services.analytics.events

import de.belnoza.communication.dto.store_info.Provider
import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface

/**
 * ANALYTIC EVENT - The store finder list was displayed
 */
class StoreFinderListDisplayedEvent(
    private val provider: Provider,
    private val numberOfDisplayedStores: Int,
    private val displaySource: MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource?
) : AnalyticsEvent {

    /**
     * displaySource may be null and is passed on as it is. numberOfDisplayedStores is not checked
     * here, so zero or negative counts also reach the reporter.
     */
    override fun report(reporter: Reporter) {
        reporter.reportStoreFinderListDisplayed(provider, numberOfDisplayedStores, displaySource)
    }
}
