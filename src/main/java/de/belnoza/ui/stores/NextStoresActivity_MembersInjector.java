/*
 * Fills the injected fields of a NextStoresActivity from five providers. injectMembers first hands
 * the logger and lock service providers to the BaseActivity injector. It then sets this class's
 * location service, store info service, logger and analytics fields. Each static inject method
 * sets one such field. The analytics field gets LazyFactory.lazy of its provider instead of a
 * value from get().
 */
package de.belnoza.ui.stores;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.store_info.StoreInfoService;

import unnamed.LazyFactory;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class NextStoresActivity_MembersInjector implements MembersInjector<NextStoresActivity> {
  private final Provider2<Logger> loggerProvider;

  private final Provider2<LockService> lockServiceProvider;

  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<StoreInfoService> storeInfoServiceProvider;

  private final Provider2<Analytics> analyticsProvider;

  /**
   * The asserts check for null providers only when the JVM runs with assertions enabled. Without
   * them, a null provider fails later, at injection.
   */
  public NextStoresActivity_MembersInjector(Provider2<Logger> loggerProvider, Provider2<LockService> lockServiceProvider, Provider2<LocationService> locationServiceProvider, Provider2<StoreInfoService> storeInfoServiceProvider, Provider2<Analytics> analyticsProvider) {  
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert storeInfoServiceProvider != null;
    this.storeInfoServiceProvider = storeInfoServiceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * A static factory that builds the injector with the same five providers and adds no checks of
   * its own.
   */
  public static MembersInjector<NextStoresActivity> create(Provider2<Logger> loggerProvider, Provider2<LockService> lockServiceProvider, Provider2<LocationService> locationServiceProvider, Provider2<StoreInfoService> storeInfoServiceProvider, Provider2<Analytics> analyticsProvider) {  
      return new NextStoresActivity_MembersInjector(loggerProvider, lockServiceProvider, locationServiceProvider, storeInfoServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(NextStoresActivity instance) {  
    // A null instance fails at once with a message, instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected first, so they are present before this class's own fields are
    // set.
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.locationService = locationServiceProvider.get();    
    instance.storeInfoService = storeInfoServiceProvider.get();    
    // The logger provider is read both for the base class and here, for this class's own logger
    // field.
    instance.logger = loggerProvider.get();    
    instance.analytics = LazyFactory.lazy(analyticsProvider);    
  }

  /**
   * Each static method injects a single field with one provider call, the same way injectMembers
   * does.
   */
  public static void injectLocationService(NextStoresActivity instance, Provider2<LocationService> locationServiceProvider) {  
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectStoreInfoService(NextStoresActivity instance, Provider2<StoreInfoService> storeInfoServiceProvider) {  
    instance.storeInfoService = storeInfoServiceProvider.get();
  }

  public static void injectLogger(NextStoresActivity instance, Provider2<Logger> loggerProvider) {  
    instance.logger = loggerProvider.get();
  }

  public static void injectAnalytics(NextStoresActivity instance, Provider2<Analytics> analyticsProvider) {  
    instance.analytics = LazyFactory.lazy(analyticsProvider);
  }
}
