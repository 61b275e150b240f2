/*
 * Fills a CloudSmartLockActivity's injectable fields: the base-class logger and lock service go
 * through BaseActivity_MembersInjector, then lg comes from the same logger provider. A null
 * instance throws NullPointerException before any provider is used.
 */
package de.belnoza.ui.cloud;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.lock.LockService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class CloudSmartLockActivity_MembersInjector implements MembersInjector<CloudSmartLockActivity> {
  private final Provider2<Logger> lgAndLoggerProvider;
  private final Provider2<LockService> lockServiceProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled.
   */
  public CloudSmartLockActivity_MembersInjector(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider) {  
    assert lgAndLoggerProvider != null;
    this.lgAndLoggerProvider = lgAndLoggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
  }

  public static MembersInjector<CloudSmartLockActivity> create(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider) {  
      return new CloudSmartLockActivity_MembersInjector(lgAndLoggerProvider, lockServiceProvider);
  }

  @Override
  public void injectMembers(CloudSmartLockActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before lg.
    BaseActivity_MembersInjector.injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.lg = lgAndLoggerProvider.get();
  }

  /**
   * Sets lg alone, leaving the base-class fields untouched.
   */
  public static void injectLg(CloudSmartLockActivity instance, Provider2<Logger> lgProvider) {
    instance.lg = lgProvider.get();
  }
}
