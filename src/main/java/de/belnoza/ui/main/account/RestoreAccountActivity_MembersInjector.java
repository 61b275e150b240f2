/*
 * Injects RestoreAccountActivity's two dependencies from providers held since construction. The
 * lock service is handed as a Lazy handle through the base-activity injector, while the account
 * service is read from its provider and written straight into the activity's field.
 */
package de.belnoza.ui.main.account;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.lock.LockService;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class RestoreAccountActivity_MembersInjector implements MembersInjector<RestoreAccountActivity> {

  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  public RestoreAccountActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<RestoreAccountActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    return new RestoreAccountActivity_MembersInjector(lockServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(RestoreAccountActivity instance) {
    // The lock service is passed as a Lazy handle built from the provider, not read with get()
    // here, unlike the account service on the next line.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    injectAccountService(instance, accountServiceProvider.get());
  }

  /**
   * Static and writes the field directly, so accountService must be visible to this package.
   */
  public static void injectAccountService(RestoreAccountActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
