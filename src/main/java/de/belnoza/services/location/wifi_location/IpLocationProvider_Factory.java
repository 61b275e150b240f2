/*
 * Creates IpLocationProvider objects from four Provider2 sources. The constructor keeps the
 * providers, and get() asks each one for a value at call time and passes the four to the
 * IpLocationProvider constructor. create gives the same result as a new factory, and
 * newIpLocationProvider gives it straight from values already in hand.
 */
package de.belnoza.services.location.wifi_location;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;

import unnamed.Factory;
import unnamed.Provider2;

public final class IpLocationProvider_Factory implements Factory<IpLocationProvider> {
  private final Provider2<AuthenticationManager> authenticationManagerProvider;
  private final Provider2<BelnozaBackend> belnozaBackendProvider;
  private final Provider2<Context> ctxProvider;
  private final Provider2<Logger> lgProvider;

  public IpLocationProvider_Factory(
      Provider2<AuthenticationManager> authenticationManagerProvider,
      Provider2<BelnozaBackend> belnozaBackendProvider,
      Provider2<Context> ctxProvider,
      Provider2<Logger> lgProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and surfaces as a NullPointerException only when get() calls it.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert belnozaBackendProvider != null;
    this.belnozaBackendProvider = belnozaBackendProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
  }

  @Override
  public IpLocationProvider get() {
    // Every call queries all four providers again, so the providers passed in decide whether the
    // instances are shared or fresh.
    return new IpLocationProvider(
        authenticationManagerProvider.get(),
        belnozaBackendProvider.get(),
        ctxProvider.get(),
        lgProvider.get());
  }

  public static Factory<IpLocationProvider> create(
      Provider2<AuthenticationManager> authenticationManagerProvider,
      Provider2<BelnozaBackend> belnozaBackendProvider,
      Provider2<Context> ctxProvider,
      Provider2<Logger> lgProvider) {
    return new IpLocationProvider_Factory(
        authenticationManagerProvider, belnozaBackendProvider, ctxProvider, lgProvider);
  }

  public static IpLocationProvider newIpLocationProvider(
      AuthenticationManager authenticationManager,
      BelnozaBackend belnozaBackend,
      Context ctx,
      Logger lg) {
    return new IpLocationProvider(authenticationManager, belnozaBackend, ctx, lg);
  }
}
