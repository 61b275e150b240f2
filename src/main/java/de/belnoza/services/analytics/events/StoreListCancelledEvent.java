/*
 * Holds the provider search state at the moment the store list was cancelled and, on report,
 * passes it unchanged to the reporter's store-list-cancelled method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.ui.cards.stores.ProviderSearchState;

public class StoreListCancelledEvent implements AnalyticsEvent {

    private final ProviderSearchState searchState;

    public StoreListCancelledEvent(ProviderSearchState searchState) {
        this.searchState = searchState;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportStoreListCancelled(searchState);
    }
}
