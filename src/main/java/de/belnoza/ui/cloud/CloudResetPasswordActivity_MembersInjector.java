/*
 * Fills the injectable fields of a CloudResetPasswordActivity from three providers. The base-class
 * logger and lock service go through BaseActivity_MembersInjector, then backupService and lg are
 * set directly. The one logger provider serves both the base-class logger and lg.
 */
package de.belnoza.ui.cloud;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.stocloud.StocloudBackupService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class CloudResetPasswordActivity_MembersInjector implements MembersInjector<CloudResetPasswordActivity> {
  private final Provider2<Logger> lgAndLoggerProvider;
  private final Provider2<LockService> lockServiceProvider;
  private final Provider2<StocloudBackupService> backupServiceProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null is
   * stored and fails at the first get().
   */
  public CloudResetPasswordActivity_MembersInjector(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StocloudBackupService> backupServiceProvider) {  
    assert lgAndLoggerProvider != null;
    this.lgAndLoggerProvider = lgAndLoggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert backupServiceProvider != null;
    this.backupServiceProvider = backupServiceProvider;
  }

  public static MembersInjector<CloudResetPasswordActivity> create(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StocloudBackupService> backupServiceProvider) {  
      return new CloudResetPasswordActivity_MembersInjector(lgAndLoggerProvider, lockServiceProvider, backupServiceProvider);
  }

  @Override
  public void injectMembers(CloudResetPasswordActivity instance) {  
    // Checked first, so no provider is touched for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own fields.
    BaseActivity_MembersInjector.injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.backupService = backupServiceProvider.get();
    instance.lg = lgAndLoggerProvider.get();
  }

  /**
   * Single-field setters for callers that inject one field without going through injectMembers.
   */
  public static void injectBackupService(CloudResetPasswordActivity instance, Provider2<StocloudBackupService> backupServiceProvider) {
    instance.backupService = backupServiceProvider.get();
  }

  public static void injectLg(CloudResetPasswordActivity instance, Provider2<Logger> lgProvider) {
    instance.lg = lgProvider.get();
  }
}
