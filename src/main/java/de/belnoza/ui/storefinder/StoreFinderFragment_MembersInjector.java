/*
 * Fills the injectable fields of a StoreFinderFragment from five providers passed in at
 * construction. injectMembers fetches the store info and location services right away with get. It
 * wraps the analytics, app state and permission providers with LazyProviders.lazy and hands them
 * over as LazyInstance values. Each field is set by its own public static method, so a single
 * field can be set without building the injector.
 */
package de.belnoza.ui.storefinder;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.storeinfo.StoreInfoService;

import unnamed.FieldInjector;
import unnamed.LazyInstance;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class StoreFinderFragment_MembersInjector implements FieldInjector<StoreFinderFragment> {
  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public StoreFinderFragment_MembersInjector(ObjectProvider<StoreInfoService> storeInfoServiceProvider,
                                             ObjectProvider<Analytics> analyticsProvider,
                                             ObjectProvider<AppStateManager> appStateManagerProvider,
                                             ObjectProvider<PermissionService> permissionServiceProvider,
                                             ObjectProvider<LocationService> locationServiceProvider) {
    this.storeInfoServiceProvider = storeInfoServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Static factory that returns the same injector as the constructor, typed as the FieldInjector
   * interface.
   */
  public static FieldInjector<StoreFinderFragment> create(ObjectProvider<StoreInfoService> storeInfoServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<AppStateManager> appStateManagerProvider, ObjectProvider<PermissionService> permissionServiceProvider, ObjectProvider<LocationService> locationServiceProvider) {
    return new StoreFinderFragment_MembersInjector(storeInfoServiceProvider, analyticsProvider, appStateManagerProvider, permissionServiceProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(StoreFinderFragment instance) {
    // Providers are read on every call, so injecting two fragments calls get on the eager
    // providers twice and wraps the lazy ones anew for each fragment.
    injectStoreInfoService(instance, storeInfoServiceProvider.get());
    // These three fields receive a wrapper around the provider rather than a fetched value.
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectAppStateManager(instance, LazyProviders.lazy(appStateManagerProvider));
    injectPermissionService(instance, LazyProviders.lazy(permissionServiceProvider));
    injectLocationService(instance, locationServiceProvider.get());
  }

  /**
   * Plain assignment with no null check; whatever value is passed, including null, lands in the
   * field.
   */
  public static void injectStoreInfoService(StoreFinderFragment instance,
                                            StoreInfoService storeInfoService) {
    instance.storeInfoService = storeInfoService;
  }

  /**
   * Stores the LazyInstance wrapper itself, not an Analytics object.
   */
  public static void injectAnalytics(StoreFinderFragment instance, LazyInstance<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppStateManager(StoreFinderFragment instance,
                                           LazyInstance<AppStateManager> appStateManager) {
    instance.appStateManager = appStateManager;
  }

  public static void injectPermissionService(StoreFinderFragment instance,
                                             LazyInstance<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }

  public static void injectLocationService(StoreFinderFragment instance,
                                           LocationService locationService) {
    instance.locationService = locationService;
  }
}
