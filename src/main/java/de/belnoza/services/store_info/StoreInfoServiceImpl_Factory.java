/*
 * Factory that builds a StoreInfoServiceImpl from four providers, one for each constructor
 * argument. get() asks every provider for its value and constructs a new service on each call, so
 * it shares nothing between the instances it returns. create() wraps the providers in a factory.
 * newStoreInfoServiceImpl() calls the constructor directly with ready values, with no providers
 * involved.
 */
package de.belnoza.services.store_info;

import android.content.Context;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;

import unnamed.Factory;
import unnamed.Provider2;

public final class StoreInfoServiceImpl_Factory
        implements Factory<StoreInfoServiceImpl> {
  /**
   * Providers are kept rather than their values, so values are fetched only when get() runs.
   */
  private final Provider2<Context> ctxProvider;

  private final Provider2<BelnozaBackend> backendProvider;

  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<AppStateManager> appStateManagerProvider;

  public StoreInfoServiceImpl_Factory(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<AppStateManager> appStateManagerProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails only when get() calls it.
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Each call returns a fresh instance, and the four providers are queried in constructor-argument
   * order.
   */
  @Override
  public StoreInfoServiceImpl get() {
    return new StoreInfoServiceImpl(
        ctxProvider.get(),
        backendProvider.get(),
        locationServiceProvider.get(),
        appStateManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, but typed as the Factory interface.
   */
  public static Factory<StoreInfoServiceImpl> create(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<AppStateManager> appStateManagerProvider) {
    return new StoreInfoServiceImpl_Factory(
        ctxProvider, backendProvider, locationServiceProvider, appStateManagerProvider);
  }

  /**
   * Proxies {@link StoreInfoServiceImpl#StoreInfoServiceImpl(Context, BelnozaBackend,
   * LocationService, AppStateManager)}.
   */
  public static StoreInfoServiceImpl newStoreInfoServiceImpl(
      Context ctx,
      BelnozaBackend backend,
      LocationService locationService,
      AppStateManager appStateManager) {
    return new StoreInfoServiceImpl(ctx, backend, locationService, appStateManager);
  }
}
