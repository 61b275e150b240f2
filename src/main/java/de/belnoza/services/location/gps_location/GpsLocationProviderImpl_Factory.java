/*
 * Builds GpsLocationProviderImpl from a Context holder and a LocationManager holder. get goes
 * through provideInstance, which resolves both holders on each call, Context first, and returns a
 * new provider. newGpsLocationProviderImpl takes both values already resolved.
 */
package de.belnoza.services.location.gps_location;

import android.content.Context;
import android.location.LocationManager;

import unnamed.avx;
import unnamed.bkl;

public final class GpsLocationProviderImpl_Factory
    implements avx<GpsLocationProviderImpl> {
  
  private final bkl<Context> ctxProvider;
  private final bkl<LocationManager> locationManagerProvider;

  public GpsLocationProviderImpl_Factory(
      bkl<Context> ctxProvider,
      bkl<LocationManager> locationManagerProvider) {
    this.ctxProvider = ctxProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public GpsLocationProviderImpl get() {
    return provideInstance(ctxProvider, locationManagerProvider);
  }

  public static GpsLocationProviderImpl provideInstance(
      bkl<Context> ctxProvider,
      bkl<LocationManager> locationManagerProvider) {
    // Both holders are read each time, so a new provider gets whatever they return at that moment.
    return new GpsLocationProviderImpl(ctxProvider.get(), locationManagerProvider.get());
  }

  public static GpsLocationProviderImpl_Factory create(
      bkl<Context> ctxProvider,
      bkl<LocationManager> locationManagerProvider) {
    return new GpsLocationProviderImpl_Factory(ctxProvider, locationManagerProvider);
  }

  public static GpsLocationProviderImpl newGpsLocationProviderImpl(
      Context ctx, LocationManager locationManager) {
    return new GpsLocationProviderImpl(ctx, locationManager);
  }
}
