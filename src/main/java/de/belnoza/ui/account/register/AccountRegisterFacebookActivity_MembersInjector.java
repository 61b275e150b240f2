/*
 * Sets the injectable fields of an AccountRegisterFacebookActivity from two stored providers, one
 * for the lock service and one for the account service. injectMembers delegates the inherited lock
 * service to the base activity's injector, then writes the account service through this class's
 * static setter.
 */
package de.belnoza.ui.account.register;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.lock.LockService;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class AccountRegisterFacebookActivity_MembersInjector implements MembersInjector<AccountRegisterFacebookActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;
  private final ObjectProvider<AccountService> accountServiceProvider;

  public AccountRegisterFacebookActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<AccountRegisterFacebookActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    return new AccountRegisterFacebookActivity_MembersInjector(lockServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(AccountRegisterFacebookActivity instance) {
    // Only a lazy wrapper of the lock service provider is passed here; nothing is resolved from it
    // at this point.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // get() is called during injection, so the account service is already resolved when the
    // activity starts using it.
    injectAccountService(instance, accountServiceProvider.get());
  }
  
  /**
   * Plain field assignment that depends on package visibility of accountService; no check is made,
   * so null is stored as passed.
   */
  public static void injectAccountService(AccountRegisterFacebookActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
