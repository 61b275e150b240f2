/*
 * Builds PointsAPIServiceImpl from seven providers, which the constructor stores. get() resolves
 * context, authentication, card service, region service and logger at call time, and passes
 * backend and Gson wrapped with Providers.lazy to match the Lazy parameters. Each get() creates a
 * new instance, and each one starts its own points update subscription in its constructor. create
 * builds the factory; newPointsAPIServiceImpl takes dependencies that are already resolved.
 */
package de.belnoza.services.points;

import android.content.Context;

import com.google.gson.Gson;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.cards.CardBackendService;
import de.belnoza.services.regions.RegionService;

import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Provider2;
import unnamed.Providers;

public final class PointsAPIServiceImpl_Factory implements Factory<PointsAPIServiceImpl> {
  private final Provider2<Context> ctxProvider;

  private final Provider2<BelnozaBackend> backendProvider;

  private final Provider2<AuthenticationManager> authProvider;

  private final Provider2<CardBackendService> cardBackendServiceProvider;

  private final Provider2<RegionService> regionServiceProvider;

  private final Provider2<Gson> gsonProvider;

  private final Provider2<Logger> lgProvider;

  public PointsAPIServiceImpl_Factory(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<AuthenticationManager> authProvider,
      Provider2<CardBackendService> cardBackendServiceProvider,
      Provider2<RegionService> regionServiceProvider,
      Provider2<Gson> gsonProvider,
      Provider2<Logger> lgProvider) {
    // These asserts only run when assertions are enabled with -ea, so a null provider can
    // otherwise get through here unnoticed.
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert cardBackendServiceProvider != null;
    this.cardBackendServiceProvider = cardBackendServiceProvider;
    assert regionServiceProvider != null;
    this.regionServiceProvider = regionServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
  }

  @Override
  public PointsAPIServiceImpl get() {
    // The five plain providers are asked for their values on every get() call, not once per
    // factory.
    return new PointsAPIServiceImpl(
        ctxProvider.get(),
        Providers.lazy(backendProvider),
        authProvider.get(),
        cardBackendServiceProvider.get(),
        regionServiceProvider.get(),
        Providers.lazy(gsonProvider),
        lgProvider.get());
  }

  public static Factory<PointsAPIServiceImpl> create(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<AuthenticationManager> authProvider,
      Provider2<CardBackendService> cardBackendServiceProvider,
      Provider2<RegionService> regionServiceProvider,
      Provider2<Gson> gsonProvider,
      Provider2<Logger> lgProvider) {
    return new PointsAPIServiceImpl_Factory(
        ctxProvider,
        backendProvider,
        authProvider,
        cardBackendServiceProvider,
        regionServiceProvider,
        gsonProvider,
        lgProvider);
  }

  /**
   * Skips the providers completely; the caller supplies the Lazy wrappers directly.
   */
  public static PointsAPIServiceImpl newPointsAPIServiceImpl(
      Context ctx,
      Lazy<BelnozaBackend> backend,
      AuthenticationManager auth,
      CardBackendService cardBackendService,
      RegionService regionService,
      Lazy<Gson> gson,
      Logger logger) {
    return new PointsAPIServiceImpl(
        ctx, backend, auth, cardBackendService, regionService, gson, logger);
  }
}
