/*
 * Sets the injectable fields of an AccountRegisterPhoneActivity, which lives in the phone
 * subpackage, from two stored providers. injectMembers sets the inherited lock service through the
 * base injector with a lazy wrapper, then stores the account service resolved with get().
 */
package de.belnoza.ui.account.register.phone;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.lock.LockService;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class AccountRegisterPhoneActivity_MembersInjector implements MembersInjector<AccountRegisterPhoneActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;
  private final ObjectProvider<AccountService> accountServiceProvider;

  public AccountRegisterPhoneActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<AccountRegisterPhoneActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    return new AccountRegisterPhoneActivity_MembersInjector(lockServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(AccountRegisterPhoneActivity instance) {
    // The base activity's field receives a lazy wrapper of the provider, not an instance.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // Resolved at injection time, unlike the lock service above.
    injectAccountService(instance, accountServiceProvider.get());
  }
  
  /**
   * Writes accountService directly, so the field must stay visible within the phone subpackage; a
   * null argument is stored unchanged.
   */
  public static void injectAccountService(AccountRegisterPhoneActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
