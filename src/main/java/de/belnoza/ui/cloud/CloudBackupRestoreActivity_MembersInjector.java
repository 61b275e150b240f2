/*
 * Fills the injected fields of a CloudBackupRestoreActivity from five providers. injectMembers
 * first hands the logger and lock service providers to BaseActivity_MembersInjector for the base
 * activity's fields. It then sets this activity's backup service, analytics, card service and
 * logger. The static inject methods each set one of these fields from a provider passed in.
 */
package de.belnoza.ui.cloud;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.stocloud.StocloudBackupService;

import unnamed.LazyFactory;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class CloudBackupRestoreActivity_MembersInjector implements MembersInjector<CloudBackupRestoreActivity> {
  /**
   * Used in two places: passed to the base injector, and read directly for this class's own logger
   * field.
   */
  private final Provider2<Logger> loggerProvider;
  private final Provider2<LockService> lockServiceProvider;
  private final Provider2<StocloudBackupService> stocloudBackupServiceProvider;
  private final Provider2<Analytics> analyticsProvider;
  private final Provider2<StoreCardService> storeCardServiceProvider;

  public CloudBackupRestoreActivity_MembersInjector(Provider2<Logger> loggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StocloudBackupService> stocloudBackupServiceProvider, Provider2<Analytics> analyticsProvider, Provider2<StoreCardService> storeCardServiceProvider) {  
    // Each provider is checked with an assert, which runs only when Java assertions are enabled.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert stocloudBackupServiceProvider != null;
    this.stocloudBackupServiceProvider = stocloudBackupServiceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
  }

  public static MembersInjector<CloudBackupRestoreActivity> create(Provider2<Logger> loggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StocloudBackupService> stocloudBackupServiceProvider, Provider2<Analytics> analyticsProvider, Provider2<StoreCardService> storeCardServiceProvider) {  
      return new CloudBackupRestoreActivity_MembersInjector(loggerProvider, lockServiceProvider, stocloudBackupServiceProvider, analyticsProvider, storeCardServiceProvider);
  }

  @Override
  public void injectMembers(CloudBackupRestoreActivity instance) {  
    // A null activity is rejected with a descriptive message before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base activity's fields are filled before this class's own.
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.stocloudBackupService = stocloudBackupServiceProvider.get();
    // Analytics is the only provider not read here. It is wrapped by LazyFactory.create to match
    // the Lazy<Analytics> field.
    instance.analytics = LazyFactory.create(analyticsProvider);
    instance.storeCardService = storeCardServiceProvider.get();
    instance.logger = loggerProvider.get();
  }

  /**
   * Sets just this one field. The other static inject methods below follow the same pattern for
   * their fields.
   */
  public static void injectStocloudBackupService(CloudBackupRestoreActivity instance, Provider2<StocloudBackupService> stocloudBackupServiceProvider) {  
    instance.stocloudBackupService = stocloudBackupServiceProvider.get();
  }

  public static void injectAnalytics(CloudBackupRestoreActivity instance, Provider2<Analytics> analyticsProvider) {  
    instance.analytics = LazyFactory.create(analyticsProvider);
  }

  public static void injectStoreCardService(CloudBackupRestoreActivity instance, Provider2<StoreCardService> storeCardServiceProvider) {  
    instance.storeCardService = storeCardServiceProvider.get();
  }

  public static void injectLogger(CloudBackupRestoreActivity instance, Provider2<Logger> loggerProvider) {  
    instance.logger = loggerProvider.get();
  }
}
