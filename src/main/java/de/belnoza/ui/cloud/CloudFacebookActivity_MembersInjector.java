/*
 * Fills the injected fields of a CloudFacebookActivity from four providers. injectMembers hands
 * the logger and lock service providers to BaseActivity_MembersInjector for the base activity's
 * fields. It then sets backupService, userDataPrefillService and lg. One logger provider serves
 * both the base logger and lg.
 */
package de.belnoza.ui.cloud;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.services.UserDataPrefillService;
import de.belnoza.common.util.Logger;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.stocloud.StocloudBackupService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class CloudFacebookActivity_MembersInjector implements MembersInjector<CloudFacebookActivity> {
  /**
   * Serves two fields: the base activity's logger and this class's lg.
   */
  private final Provider2<Logger> lgAndLoggerProvider;
  private final Provider2<LockService> lockServiceProvider;
  private final Provider2<StocloudBackupService> backupServiceProvider;
  private final Provider2<UserDataPrefillService> userDataPrefillServiceProvider;

  public CloudFacebookActivity_MembersInjector(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StocloudBackupService> backupServiceProvider, Provider2<UserDataPrefillService> userDataPrefillServiceProvider) {  
    assert lgAndLoggerProvider != null;
    this.lgAndLoggerProvider = lgAndLoggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert backupServiceProvider != null;
    this.backupServiceProvider = backupServiceProvider;
    assert userDataPrefillServiceProvider != null;
    this.userDataPrefillServiceProvider = userDataPrefillServiceProvider;
  }

  public static MembersInjector<CloudFacebookActivity> create(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StocloudBackupService> backupServiceProvider, Provider2<UserDataPrefillService> userDataPrefillServiceProvider) {  
      return new CloudFacebookActivity_MembersInjector(lgAndLoggerProvider, lockServiceProvider, backupServiceProvider, userDataPrefillServiceProvider);
  }

  @Override
  public void injectMembers(CloudFacebookActivity instance) {  
    // A null activity is rejected with a descriptive message before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.backupService = backupServiceProvider.get();
    instance.userDataPrefillService = userDataPrefillServiceProvider.get();
    // lg is read from the provider separately from the base injection. Whether both loggers are
    // the same instance depends on that provider.
    instance.lg = lgAndLoggerProvider.get();
  }

  public static void injectBackupService(CloudFacebookActivity instance, Provider2<StocloudBackupService> backupServiceProvider) {  
    instance.backupService = backupServiceProvider.get();
  }

  public static void injectUserDataPrefillService(CloudFacebookActivity instance, Provider2<UserDataPrefillService> userDataPrefillServiceProvider) {  
    instance.userDataPrefillService = userDataPrefillServiceProvider.get();
  }

  /**
   * Sets lg alone from whichever provider is passed, which need not be the one used for the base
   * logger.
   */
  public static void injectLg(CloudFacebookActivity instance, Provider2<Logger> lgProvider) {  
    instance.lg = lgProvider.get();
  }
}
