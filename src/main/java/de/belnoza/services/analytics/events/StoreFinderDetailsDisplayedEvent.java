/*
 * Captures the details of a store shown in the store finder. When report is called, it hands all
 * six values to the reporter's store-finder-details method, so the event picks the reporter method
 * and the reporter decides where the data goes.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class StoreFinderDetailsDisplayedEvent implements AnalyticsEvent {

    private Provider provider;
    private String storeTitle;
    private String storeAddress;
    private float longitude;
    private float latitude;
    private String storeLocationID;

    public StoreFinderDetailsDisplayedEvent(Provider provider, String storeTitle, String storeAddress, float longitude, float latitude, String storeLocationID) {
        this.provider = provider;
        this.storeTitle = storeTitle;
        this.storeAddress = storeAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        this.storeLocationID = storeLocationID;
    }

    @Override
    public void report(Reporter reporter) {
        // Arguments go in constructor order, longitude before latitude; swapping the two floats
        // would still compile.
        reporter.reportStoreFinderDetailsDisplayed(provider, storeTitle, storeAddress, longitude, latitude, storeLocationID);
    }
}
