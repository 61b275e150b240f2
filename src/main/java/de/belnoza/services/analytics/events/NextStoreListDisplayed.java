/*
 * Analytics event for a displayed store-finder list, carrying the provider, how many stores were
 * shown and where the list was opened from.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

public class NextStoreListDisplayed implements AnalyticsEvent {

    private Provider provider;
    private int numberOfDisplayedStores;
    private MixpanelInterface.StoreFinderListDisplayedDisplaySource displaySource;

    public NextStoreListDisplayed(Provider provider, int numberOfDisplayedStores,
                                  MixpanelInterface.StoreFinderListDisplayedDisplaySource displaySource) {
        this.provider = provider;
        this.numberOfDisplayedStores = numberOfDisplayedStores;
        this.displaySource = displaySource;
    }

    @Override
    public void report(Reporter reporter) {
        // Hands the three constructor values, unchanged and in the same order, to
        // reportStoreFinderListDisplayed.
        reporter.reportStoreFinderListDisplayed(provider, numberOfDisplayedStores,
                displaySource);
    }

}
