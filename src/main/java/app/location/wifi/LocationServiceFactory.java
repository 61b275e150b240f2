package app.location.wifi;

import app.di.core.ScopedProvider;
import app.location.LocationProvider;
import app.permission.PermissionProvider;
import clock.Clock;
import d6.t_2;

/**
 * Declared raw, so get returns Object rather than LocationServiceImpl.
 */
public final class LocationServiceFactory implements ScopedProvider {
  public final x50.a_2<PermissionProvider> storeProvider;
  public final x50.a_2<location2.LocationProvider> locationProvider;
  public final x50.a_2<LocationProvider> wifiProvider;
  public final x50.a_2<Clock> clockProvider;
  public final x50.a_2<t_2> settingsProvider;

  /**
   * The five providers are passed to the LocationServiceImpl constructor in this same order.
   */
  public LocationServiceFactory(x50.a_2<PermissionProvider> storeProvider,
                                x50.a_2<location2.LocationProvider> locationProvider,
                                x50.a_2<LocationProvider> wifiProvider,
                                x50.a_2<Clock> clockProvider,
                                x50.a_2<t_2> settingsProvider) {
    this.storeProvider = storeProvider;
    this.locationProvider = locationProvider;
    this.wifiProvider = wifiProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Builds a new LocationServiceImpl and resolves all five dependencies on every call; memoizing
   * comes only from a wrapper.
   */
  @Override
  public Object get() {
    return new LocationServiceImpl(storeProvider.get(), locationProvider.get(),
            wifiProvider.get(), clockProvider.get(), settingsProvider.get());
  }
}
