/*
 * Creates a new StoreLocationRepository on each get() from a SyncApi, a LocationService and an
 * AppStateManager read fresh from the three injected providers.
 */
package store.info;

import app.state.AppStateManager;
import location.LocationService;
import sync4.SyncApi;

public final class StoreInfoServiceFactory implements h9.b_2 {

    public final bl.a_2<SyncApi> apiProvider;
    /**
     * Holds the LocationService provider, whose value becomes the repository's second argument.
     */
    public final bl.a_2<LocationService> storageProvider;
    public final bl.a_2<AppStateManager> dispatcherProvider;

    public StoreInfoServiceFactory(bl.a_2<SyncApi> syncApiProvider, bl.a_2<LocationService> locationServiceProvider, bl.a_2<AppStateManager> appStateManagerProvider) {
        this.apiProvider = syncApiProvider;
        this.storageProvider = locationServiceProvider;
        this.dispatcherProvider = appStateManagerProvider;
    }

    @Override
    public final Object get() {
        return new StoreLocationRepository(apiProvider.get(), storageProvider.get(), dispatcherProvider.get());
    }
}
