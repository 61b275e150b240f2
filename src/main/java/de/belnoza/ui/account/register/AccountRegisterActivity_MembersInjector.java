/*
 * Fills the injectable fields of an AccountRegisterActivity from one stored provider. The only
 * field it sets is the lock service inherited from the base activity.
 */
package de.belnoza.ui.account.register;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class AccountRegisterActivity_MembersInjector implements MembersInjector<AccountRegisterActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  public AccountRegisterActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static MembersInjector<AccountRegisterActivity> create(ObjectProvider<LockService> lockServiceProvider) {
    return new AccountRegisterActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(AccountRegisterActivity instance) {
    // The lock service is passed as a lazy wrapper around the provider, not as a resolved
    // instance. Setting it is left to the base activity's injector, which owns that field.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
  }
}
