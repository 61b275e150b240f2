/*
 * Injects BaseActivity's lockService. injectMembers wraps the provider with DoubleCheck.b and
 * passes the resulting Lazy to injectLockService, which only assigns the field.
 */
package de.belnoza.base;

import de.belnoza.services.lock.LockService;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.DoubleCheck;
import unnamed.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<LockService> lockServiceProvider;

  public BaseActivity_MembersInjector(Provider<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<LockService> lockServiceProvider) {
    return new BaseActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectLockService(instance, DoubleCheck.b(lockServiceProvider));
  }

  /**
   * This is static so that ViewModelActivity_MembersInjector can set the same field on its
   * subclass instances without creating a BaseActivity injector.
   */
  public static void injectLockService(BaseActivity instance, Lazy<LockService> lockService) {
    instance.lockService = lockService;
  }
}
