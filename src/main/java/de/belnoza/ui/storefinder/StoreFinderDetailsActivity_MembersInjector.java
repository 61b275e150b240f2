/*
 * Fills the fields of a StoreFinderDetailsActivity from three providers kept since construction.
 * injectMembers sets the inherited lock service through the base activity's injector, wrapped with
 * LazyProviders.lazy. It resolves the location service with get() at injection time and stores the
 * image loader as a Lazy wrapper, which the activity resolves only when it loads the logo in
 * onResume. The static methods each set one field.
 */
package de.belnoza.ui.storefinder;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class StoreFinderDetailsActivity_MembersInjector implements MembersInjector<StoreFinderDetailsActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<ImageLoader> imageLoaderProvider;

  public StoreFinderDetailsActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<StoreFinderDetailsActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider) {
      // Static factory with the same effect as calling the constructor.
      return new StoreFinderDetailsActivity_MembersInjector(lockServiceProvider, locationServiceProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(StoreFinderDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // These direct assignments work because locationService and imageLoader are package-private in
    // the activity, which is in this package.
    instance.locationService = locationServiceProvider.get();
    instance.imageLoader = LazyProviders.lazy(imageLoaderProvider);
  }

  public static void injectLocationService(StoreFinderDetailsActivity instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectImageLoader(StoreFinderDetailsActivity instance, Lazy<ImageLoader> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
