/*
 * Builds StoreInfoServiceImpl from providers for the backend, the location service and the app
 * state manager. Each get() calls all three providers right away and constructs a new service;
 * whether instances share dependencies depends on what those providers return. create wraps the
 * providers in a factory, and newStoreInfoServiceImpl builds a service directly from
 * already-obtained objects.
 */
package de.belnoza.services.storeinfo;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class StoreInfoServiceImpl_Factory
  implements ObjectFactory<StoreInfoServiceImpl> {
  private final ObjectProvider<BelnozaBackend> backendProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  public StoreInfoServiceImpl_Factory(
      ObjectProvider<BelnozaBackend> backendProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider) {
    this.backendProvider = backendProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  @Override
  public StoreInfoServiceImpl get() {
    return provideInstance(backendProvider, locationServiceProvider, appStateManagerProvider);
  }

  public static StoreInfoServiceImpl provideInstance(
      ObjectProvider<BelnozaBackend> backendProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider) {
    // The arguments follow the constructor order: backend, location service, app state manager.
    // All three get() calls happen before construction.
    return new StoreInfoServiceImpl(backendProvider.get(), locationServiceProvider.get(), appStateManagerProvider.get());
  }

  public static StoreInfoServiceImpl_Factory create(
      ObjectProvider<BelnozaBackend> backendProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider) {
    return new StoreInfoServiceImpl_Factory(backendProvider, locationServiceProvider, appStateManagerProvider);
  }

  /**
   * Bypasses the providers entirely and is useful when the caller already holds the three
   * dependencies.
   */
  public static StoreInfoServiceImpl newStoreInfoServiceImpl(BelnozaBackend backend, LocationService locationService, AppStateManager appStateManager) {
    return new StoreInfoServiceImpl(backend, locationService, appStateManager);
  }
}
