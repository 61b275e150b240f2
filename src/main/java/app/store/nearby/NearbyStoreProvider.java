/*
 * On each get call resolves a sync API, a location service and an app state source, in that order.
 * It builds a new StoreInfoRepository from them and passes them in the same order.
 */
package app.store.nearby;

import app.appstate.AppStateSource;
import app.di.core.ScopedProvider;
import app.location.wifi.LocationService;

import net.dalvetec.SyncApi;

import provision.Provider;

public final class NearbyStoreProvider implements ScopedProvider {

    public final Provider<SyncApi> storeRepository;
    public final Provider<LocationService> locationProvider;
    public final Provider<AppStateSource> settingsProvider;

    public NearbyStoreProvider(Provider<SyncApi> storeRepository,
                               Provider<LocationService> locationProvider,
                               Provider<AppStateSource> settingsProvider){
        this.storeRepository = storeRepository;
        this.locationProvider = locationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // No repository is kept between calls, so every get yields a separate instance with its
        // own dependencies as the providers return them.
        SyncApi client = storeRepository.get();
        LocationService service = locationProvider.get();
        AppStateSource source = settingsProvider.get();
        return new StoreInfoRepository(client, service, source);
    }
}
