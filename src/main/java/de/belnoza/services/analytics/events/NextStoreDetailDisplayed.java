/*
 * Analytics event for a displayed store-finder detail, holding provider, store title, address,
 * coordinates and location id until report is called.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class NextStoreDetailDisplayed implements AnalyticsEvent {

    private Provider provider;
    private String storeTitle;
    private String storeAddess;
    private float longitude;
    private float latitude;
    private String storeLocationID;

    public NextStoreDetailDisplayed(Provider provider, String storeTitle,
                                    String storeAddess, float longitude, float latitude, String storeLocationID) {
        this.provider = provider;
        this.storeTitle = storeTitle;
        this.storeAddess = storeAddess;
        this.longitude = longitude;
        this.latitude = latitude;
        this.storeLocationID = storeLocationID;
    }

    @Override
    public void report(Reporter reporter) {
        // All six values go out in constructor order. Longitude comes before latitude both here
        // and in the constructor, so callers and the reporter must agree on that order.
        reporter.reportStoreFinderDetailsDisplayed(provider, storeTitle, storeAddess, longitude, latitude,
                storeLocationID);
    }

}
