/*
 * Holds javax.inject.Provider adapters that pull single objects out of a ServiceGraph, plus
 * mutable slots for several of them and two InstanceFactory values. Each nested provider keeps the
 * graph typed as ServiceComponent and casts it back to ServiceGraph in get. It then fetches one
 * object through a getter or a provider field, hands it to androidx.activity.result.d_2.i and
 * returns it. The adapters cache nothing, so every get call goes back to the graph.
 */
package app.providers;

import app.config5.AppLock;
import app.di.ServiceComponent;
import app.di3.ServiceGraph;
import app.factories.EventSink;
import app.location.wifi.LocationService;
import app.permission.PermissionProvider;
import app.store.nearby.StoreInfoSource;
import app.component.ComponentInstance;

public final class ComponentProviders implements ComponentHolder {
    public javax.inject.Provider<ComponentInstance> eventsProvider;
    public ClientProvider clientProvider;
    public CacheProvider cacheProvider;
    public StoreProvider storeProvider;
    public SessionProvider sessionProvider;
    public dagger.internal.InstanceFactory lazyAuth;
    public dagger.internal.InstanceFactory lazyCache;

    public final static class ClientProvider implements javax.inject.Provider<EventSink> {
        public final ServiceComponent component;

        /**
         * Only a ServiceGraph is accepted and the final field is set nowhere else, so the cast in
         * get cannot fail for instances built here.
         */
        public ClientProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public EventSink get() {
            // getSessionHelper is called again on every get, and no result is kept here.
            EventSink eventSink = ((ServiceGraph) component).getSessionHelper();
            androidx.activity.result.d_2.i(eventSink);
            return eventSink;
        }
    }

    public final static class StoreProvider implements javax.inject.Provider<LocationService> {
        public final ServiceComponent component;

        public StoreProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public LocationService get() {
            // Types come from the graph's members, not the names: offerRepositoryProvider yields
            // the LocationService here, and getOfferRepository yields an AppLock in
            // SessionProvider.
            LocationService locationService = ((ServiceGraph) component).offerRepositoryProvider.get();
            androidx.activity.result.d_2.i(locationService);
            return locationService;
        }
    }

    public final static class SessionProvider implements javax.inject.Provider<AppLock> {
        public final ServiceComponent component;

        public SessionProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public AppLock get() {
            AppLock appLock = ((ServiceGraph) component).getOfferRepository();
            androidx.activity.result.d_2.i(appLock);
            return appLock;
        }
    }

    public final static class LocaleProvider implements javax.inject.Provider<StoreInfoSource> {
        public final ServiceComponent component;

        public LocaleProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public StoreInfoSource get() {
            StoreInfoSource storeInfoSource = ((ServiceGraph) component).prefetchProvider.get();
            androidx.activity.result.d_2.i(storeInfoSource);
            return storeInfoSource;
        }
    }

    public final static class CacheProvider implements javax.inject.Provider<PermissionProvider> {
        public final ServiceComponent component;

        public CacheProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public PermissionProvider get() {
            // apiProvider supplies the PermissionProvider, and as in the other adapters the value
            // passes through d_2.i before it is returned.
            PermissionProvider permissionProvider = ((ServiceGraph) component).apiProvider.get();
            androidx.activity.result.d_2.i(permissionProvider);
            return permissionProvider;
        }
    }
}
