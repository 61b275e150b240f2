/*
 * Injects dependencies into a CloudGoogleActivity from four providers given at construction.
 * injectMembers first fills the fields BaseActivity declares, through
 * BaseActivity_MembersInjector, and then the activity's own backupService, userDataPrefillService
 * and lg fields. Each static inject method sets a single field from a provider passed in.
 */
package de.belnoza.ui.cloud;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.services.UserDataPrefillService;
import de.belnoza.common.util.Logger;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.stocloud.StocloudBackupService;

import unnamed.Provider2;
import unnamed.MembersInjector;

public final class CloudGoogleActivity_MembersInjector implements MembersInjector<CloudGoogleActivity> {
  private final Provider2<StocloudBackupService> backupServiceProvider;

  private final Provider2<UserDataPrefillService> userDataPrefillServiceProvider;

  private final Provider2<Logger> lgAndLoggerProvider;

  private final Provider2<LockService> lockServiceProvider;

  public CloudGoogleActivity_MembersInjector(
      Provider2<Logger> lgAndLoggerProvider,
      Provider2<LockService> lockServiceProvider,
      Provider2<StocloudBackupService> backupServiceProvider,
      Provider2<UserDataPrefillService> userDataPrefillServiceProvider) {  
    // The null checks are assert statements, so they run only when assertions are enabled;
    // otherwise a null provider is stored as is.
    assert lgAndLoggerProvider != null;
    this.lgAndLoggerProvider = lgAndLoggerProvider;  
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;  
    assert backupServiceProvider != null;
    this.backupServiceProvider = backupServiceProvider;  
    assert userDataPrefillServiceProvider != null;
    this.userDataPrefillServiceProvider = userDataPrefillServiceProvider;
  }

  public static MembersInjector<CloudGoogleActivity> create(
      Provider2<Logger> lgAndLoggerProvider,
      Provider2<LockService> lockServiceProvider,
      Provider2<StocloudBackupService> backupServiceProvider,
      Provider2<UserDataPrefillService> userDataPrefillServiceProvider) {  
      return new CloudGoogleActivity_MembersInjector(
      lgAndLoggerProvider, lockServiceProvider, backupServiceProvider, userDataPrefillServiceProvider);
  }

  @Override
  public void injectMembers(CloudGoogleActivity instance) {  
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set first. The same logger provider is passed to the base injector and
    // is then asked again for lg.
    BaseActivity_MembersInjector.injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.backupService = backupServiceProvider.get();
    instance.userDataPrefillService = userDataPrefillServiceProvider.get();
    instance.lg = lgAndLoggerProvider.get();
  }

  /**
   * Sets only backupService, for callers that inject fields one at a time. No null check is made
   * on instance.
   */
  public static void injectBackupService(
      CloudGoogleActivity instance, Provider2<StocloudBackupService> backupServiceProvider) {  
    instance.backupService = backupServiceProvider.get();
  }

  public static void injectUserDataPrefillService(
      CloudGoogleActivity instance, Provider2<UserDataPrefillService> userDataPrefillServiceProvider) {  
    instance.userDataPrefillService = userDataPrefillServiceProvider.get();
  }

  public static void injectLg(
      CloudGoogleActivity instance, Provider2<Logger> lgProvider) {  
    instance.lg = lgProvider.get();
  }
}
