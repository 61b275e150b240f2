/*
 * Fills a NextStoreDetailActivity's injected fields from four stored providers. injectMembers
 * first runs the BaseActivity injections for the logger and the lock service. It then sets the
 * location service, the activity's own logger field and a Lazy wrapping the image loader provider.
 * The constructor and create only store the providers, and each static inject method sets one
 * field the same way injectMembers does.
 */
package de.belnoza.ui.stores;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;

import unnamed.Lazies;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class NextStoreDetailActivity_MembersInjector
    implements MembersInjector<NextStoreDetailActivity> {
  private final Provider2<Logger> loggerProvider;

  private final Provider2<LockService> lockServiceProvider;

  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<ImageLoader> imageLoaderProvider;

  public NextStoreDetailActivity_MembersInjector(
      Provider2<Logger> loggerProvider,
      Provider2<LockService> lockServiceProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<ImageLoader> imageLoaderProvider) {
    // These asserts check the providers only when Java assertions are enabled.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<NextStoreDetailActivity> create(
      Provider2<Logger> loggerProvider,
      Provider2<LockService> lockServiceProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<ImageLoader> imageLoaderProvider) {
    return new NextStoreDetailActivity_MembersInjector(
        loggerProvider, lockServiceProvider, locationServiceProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(NextStoreDetailActivity instance) {
    if (instance == null) {
      // A null instance is rejected before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.locationService = locationServiceProvider.get();
    // loggerProvider is queried again here after the base injection; whether both calls return one
    // instance depends on the provider.
    instance.logger = loggerProvider.get();
    // The field gets a Lazy built from the provider instead of a loader, so the activity obtains
    // the loader later through get().
    instance.imageLoader = Lazies.lazy(imageLoaderProvider);
  }

  public static void injectLocationService(
      NextStoreDetailActivity instance, Provider2<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectLogger(
      NextStoreDetailActivity instance, Provider2<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static void injectImageLoader(
      NextStoreDetailActivity instance, Provider2<ImageLoader> imageLoaderProvider) {
    instance.imageLoader = Lazies.lazy(imageLoaderProvider);
  }
}
