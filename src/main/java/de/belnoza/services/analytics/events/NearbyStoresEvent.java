/*
 * Analytics event holding one store. Report passes that store, with nothing else, to the
 * reporter's nearby-stores-clicked method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;

public class NearbyStoresEvent implements AnalyticsEvent {

    private final Store store;

    public NearbyStoresEvent(Store store){
        this.store = store;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportNearbyStoresClicked(store);
    }
}
