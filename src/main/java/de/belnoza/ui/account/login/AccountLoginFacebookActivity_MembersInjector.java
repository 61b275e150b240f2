/*
 * Gives an AccountLoginFacebookActivity its lock service and its account service, taken from the
 * two bkl providers stored by the constructor. injectMembers first hands avw.b of the lock service
 * provider to BaseActivity_MembersInjector.injectLockService. It then writes the account service's
 * get() result through the static injectAccountService.
 */
package de.belnoza.ui.account.login;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class AccountLoginFacebookActivity_MembersInjector
    implements avt<AccountLoginFacebookActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<AccountService> accountServiceProvider;

  public AccountLoginFacebookActivity_MembersInjector(
      bkl<LockService> lockServiceProvider,
      bkl<AccountService> accountServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static avt<AccountLoginFacebookActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<AccountService> accountServiceProvider) {
    return new AccountLoginFacebookActivity_MembersInjector(lockServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(AccountLoginFacebookActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    injectAccountService(instance, accountServiceProvider.get());
  }

  /**
   * Assigns the given value as is, so a null accountService is stored unchanged.
   */
  public static void injectAccountService(AccountLoginFacebookActivity instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }
}
