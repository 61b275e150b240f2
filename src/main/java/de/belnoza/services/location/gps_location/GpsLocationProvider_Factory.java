/*
 * Creates GpsLocationProvider instances from a context, a logger and a LocationManager. The
 * providers are stored at construction, and each get() call asks all three for a value and builds
 * a new GpsLocationProvider; newGpsLocationProvider does the same from objects the caller already
 * holds.
 */
package de.belnoza.services.location.gps_location;

import android.content.Context;
import android.location.LocationManager;

import de.belnoza.common.util.Logger;

import unnamed.Factory;
import unnamed.Provider2;

public final class GpsLocationProvider_Factory implements Factory<GpsLocationProvider> {
  private final Provider2<Context> ctxProvider;

  private final Provider2<Logger> lgProvider;

  private final Provider2<LocationManager> locationManagerProvider;

  /**
   * The asserts reject null providers only when assertions are enabled; a stored null provider
   * otherwise fails with a NullPointerException in get().
   */
  public GpsLocationProvider_Factory(Provider2<Context> ctxProvider, Provider2<Logger> lgProvider,
      Provider2<LocationManager> locationManagerProvider) {  
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public GpsLocationProvider get() {  
    return new GpsLocationProvider(ctxProvider.get(), lgProvider.get(), locationManagerProvider.get());
  }

  public static Factory<GpsLocationProvider> create(Provider2<Context> ctxProvider,
      Provider2<Logger> lgProvider, Provider2<LocationManager> locationManagerProvider) {  
    return new GpsLocationProvider_Factory(ctxProvider, lgProvider, locationManagerProvider);
  }

  public static GpsLocationProvider newGpsLocationProvider(Context ctx, Logger lg, LocationManager locationManager) {  
    return new GpsLocationProvider(ctx, lg, locationManager);
  }
}
