/*
 * Supplies an AccountLoginActivity with its lock service and its account service. injectMembers
 * sends avw.b of the lock service provider to BaseActivity_MembersInjector.injectLockService. It
 * then calls get() on the account service provider and stores the result through
 * injectAccountService.
 */
package de.belnoza.ui.account.login;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class AccountLoginActivity_MembersInjector implements avt<AccountLoginActivity> {
  private final bkl<LockService> lockServiceProvider;
  private final bkl<AccountService> accountServiceProvider;

  public AccountLoginActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<AccountService> accountServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static avt<AccountLoginActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<AccountService> accountServiceProvider) {
    return new AccountLoginActivity_MembersInjector(lockServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(AccountLoginActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    // Runs after the base-class injection, so the inherited dependency is in place first.
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectAccountService(AccountLoginActivity instance,
      AccountService accountService) {
    // Writes the field directly, so accountService must stay visible within this package.
    instance.accountService = accountService;
  }
}
