/*
 * Fills the fields of a StoreFinderActivity from four providers kept since construction.
 * injectMembers sets the inherited lock service through the base activity's injector, wrapped with
 * LazyProviders.lazy. It takes the location and store info services by calling get() on their
 * providers at injection time, and stores analytics as a Lazy wrapper rather than a resolved
 * value. The static inject methods each set one field, for callers that already hold the value.
 */
package de.belnoza.ui.storefinder;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.storeinfo.StoreInfoService;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class StoreFinderActivity_MembersInjector implements MembersInjector<StoreFinderActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  public StoreFinderActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.storeInfoServiceProvider = storeInfoServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory with the same effect as the constructor; the four providers are kept as given.
   */
  public static MembersInjector<StoreFinderActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
      return new StoreFinderActivity_MembersInjector(lockServiceProvider, locationServiceProvider, storeInfoServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(StoreFinderActivity instance) {
    // The lock service is a field of the base activity, so it is set through the base injector,
    // and it is set before any field declared in StoreFinderActivity.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    instance.locationService = locationServiceProvider.get();
    instance.storeInfoService = storeInfoServiceProvider.get();
    instance.analytics = LazyProviders.lazy(analyticsProvider);
  }

  public static void injectLocationService(StoreFinderActivity instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectStoreInfoService(StoreFinderActivity instance, StoreInfoService storeInfoService) {
    instance.storeInfoService = storeInfoService;
  }

  public static void injectAnalytics(StoreFinderActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }
}
