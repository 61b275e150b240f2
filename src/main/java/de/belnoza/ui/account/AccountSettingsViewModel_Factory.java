/*
 * Builds AccountSettingsViewModel instances. get() delegates to provideInstance, which calls get()
 * on the bkl<AccountService> and passes the result to the constructor, so every get() yields a new
 * view model. newAccountSettingsViewModel does the same with an AccountService already in hand.
 */
package de.belnoza.ui.account;

import de.belnoza.services.account.AccountService;

import unnamed.avx;
import unnamed.bkl;

public final class AccountSettingsViewModel_Factory implements avx<AccountSettingsViewModel> {
  private final bkl<AccountService> accountServiceProvider;

  public AccountSettingsViewModel_Factory(bkl<AccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    return provideInstance(accountServiceProvider);
  }

  public static AccountSettingsViewModel provideInstance(
      bkl<AccountService> accountServiceProvider) {
    // No instance is cached here, so repeated calls construct separate view models.
    return new AccountSettingsViewModel(accountServiceProvider.get());
  }

  public static AccountSettingsViewModel_Factory create(
      bkl<AccountService> accountServiceProvider) {
    return new AccountSettingsViewModel_Factory(accountServiceProvider);
  }

  public static AccountSettingsViewModel newAccountSettingsViewModel(
      AccountService accountService) {
    return new AccountSettingsViewModel(accountService);
  }
}
