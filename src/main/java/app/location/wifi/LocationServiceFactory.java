/*
 * Builds a new LocationServiceImpl on each get call from five injected providers. One value is
 * taken from each provider at that moment, so the service's dependencies are resolved only when it
 * is requested. Because the class implements the raw ScopedProvider, get returns Object.
 */
package app.location.wifi;

import app.di.core.ScopedProvider;
import app.location.LocationProvider;
import app.permission.PermissionProvider;
import locationstorage.LocationStorage;
import androidx.work.WorkManager;

public final class LocationServiceFactory implements ScopedProvider {
  public final javax.inject.Provider<PermissionProvider> storeProvider;
  public final javax.inject.Provider<location2.LocationProvider> locationProvider;
  public final javax.inject.Provider<LocationProvider> wifiProvider;
  public final javax.inject.Provider<LocationStorage> clockProvider;
  public final javax.inject.Provider<WorkManager> settingsProvider;

  public LocationServiceFactory(javax.inject.Provider<PermissionProvider> storeProvider,
                                javax.inject.Provider<location2.LocationProvider> locationProvider,
                                javax.inject.Provider<LocationProvider> wifiProvider,
                                javax.inject.Provider<LocationStorage> clockProvider,
                                javax.inject.Provider<WorkManager> settingsProvider) {
    this.storeProvider = storeProvider;
    this.locationProvider = locationProvider;
    this.wifiProvider = wifiProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // Values are passed in field order: the permission provider, the location2 provider, the
    // app.location provider, the location storage and the WorkManager. The LocationServiceImpl
    // constructor must take them in this order.
    return new LocationServiceImpl(storeProvider.get(), locationProvider.get(),
            wifiProvider.get(), clockProvider.get(), settingsProvider.get());
  }
}
