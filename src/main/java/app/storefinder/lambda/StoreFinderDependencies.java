/*
 * Holds three javax.inject providers, for the store info repository, the location service and the
 * event sink. A consumer calls get() on each when it needs an instance, rather than receiving the
 * instances themselves.
 */
package app.storefinder.lambda;

import location.LocationService;

import app.tracking.EventSink;

import store.info.StoreInfoRepository;

public final class StoreFinderDependencies {

    public final javax.inject.Provider<StoreInfoRepository> storeInfoProvider;

    public final javax.inject.Provider<LocationService> locationProvider;

    public final javax.inject.Provider<EventSink> analyticsProvider;

    public StoreFinderDependencies(final javax.inject.Provider<StoreInfoRepository> storeInfoProvider, final javax.inject.Provider<LocationService> locationProvider, final javax.inject.Provider<EventSink> analyticsProvider) {
        this.storeInfoProvider = storeInfoProvider;
        this.locationProvider = locationProvider;
        this.analyticsProvider = analyticsProvider;
    }
}
