/*
 * Builds a DeviceManagerImpl from five injected providers. Each get() call resolves every provider
 * and constructs a new manager from the results.
 */
package app.providers;

import android.content.Context;

import config.AppConfig;
import core.CoreService;
import storage.DeviceStorage;
import tracking.TrackingService;

public final class CacheFactory implements h9.b_2 {

    public final bl.a_2 contextProvider;

    public final bl.a_2 coreServiceProvider;

    public final bl.a_2 storageProvider;

    public final bl.a_2 configProvider;

    public final bl.a_2 trackingProvider;

    /**
     * The tracking provider is the fourth argument and the config provider the fifth, typed
     * h9.d_2. Callers must pass them in that order even though the fields list config before
     * tracking.
     */
    public CacheFactory(bl.a_2 contextProvider, bl.a_2 coreServiceProvider, bl.a_2 storageProvider, bl.a_2 trackingProvider, h9.d_2 configProvider) {
        this.contextProvider = contextProvider;
        this.coreServiceProvider = coreServiceProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.trackingProvider = trackingProvider;
    }

    @Override // bl.a_2
    public Object get() {
        // Each resolved value is cast to the type DeviceManagerImpl expects, so a provider that
        // yields another type fails here with a ClassCastException.
        Context context = (Context) this.contextProvider.get();
        CoreService coreService = (CoreService) this.coreServiceProvider.get();
        DeviceStorage deviceStorage = (DeviceStorage) this.storageProvider.get();
        AppConfig appConfig = (AppConfig) this.configProvider.get();
        TrackingService trackingService = (TrackingService) this.trackingProvider.get();
        return new DeviceManagerImpl(context, coreService, deviceStorage, appConfig, trackingService);
    }
}
