/*
 * Records a store picked from a store list: the wrapped provider, the list display source it came
 * from, the top-store flag and the search state. report replays them to the reporter's
 * store-selected method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.ui.cards.stores.ProviderSearchState;

public class StoreSelectedEvent implements AnalyticsEvent {

    private final WrappedProvider provider;
    private final MixpanelInterface.StoreSelectedStoreListDisplaySource displaySource;
    /**
     * Boxed Boolean, so it may be null; it is forwarded as-is and never unboxed here.
     */
    private final Boolean isTopStore;
    private final ProviderSearchState searchState;

    public StoreSelectedEvent(WrappedProvider provider, MixpanelInterface.StoreSelectedStoreListDisplaySource displaySource, Boolean isTopStore, ProviderSearchState searchState) {
        this.provider = provider;
        this.displaySource = displaySource;
        this.isTopStore = isTopStore;
        this.searchState = searchState;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportStoreSelected(provider, displaySource, isTopStore, searchState);
    }
}
