package app.storefinder.lambda;

import location.LocationService;

import app.tracking.EventSink;

import store.info.StoreInfoRepository;

/**
 * Groups the three providers the store finder needs. Each is set once at construction and cannot
 * be replaced.
 */
public final class StoreFinderDependencies {

    public final bl.a_2<StoreInfoRepository> storeInfoProvider;

    public final bl.a_2<LocationService> locationProvider;

    public final bl.a_2<EventSink> analyticsProvider;

    public StoreFinderDependencies(final bl.a_2<StoreInfoRepository> storeInfoProvider, final bl.a_2<LocationService> locationProvider, final bl.a_2<EventSink> analyticsProvider) {
        this.storeInfoProvider = storeInfoProvider;
        this.locationProvider = locationProvider;
        this.analyticsProvider = analyticsProvider;
    }
}
