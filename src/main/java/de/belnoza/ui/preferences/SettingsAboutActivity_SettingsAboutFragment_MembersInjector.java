/*
 * Sets the accountService field of a SettingsAboutActivity.SettingsAboutFragment. The
 * bkl<AccountService> given at construction, or through create, is kept for the injector's
 * lifetime. Each injectMembers call passes it through avw.b and hands the result to the static
 * injectAccountService, which writes it straight into the fragment.
 */
package de.belnoza.ui.preferences;

import de.belnoza.services.account.AccountService;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsAboutActivity_SettingsAboutFragment_MembersInjector implements avt<SettingsAboutActivity.SettingsAboutFragment> {
  private final bkl<AccountService> accountServiceProvider;

  public SettingsAboutActivity_SettingsAboutFragment_MembersInjector(bkl<AccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static avt<SettingsAboutActivity.SettingsAboutFragment> create(
      bkl<AccountService> accountServiceProvider) {
    return new SettingsAboutActivity_SettingsAboutFragment_MembersInjector(accountServiceProvider);
  }

  @Override
  public void injectMembers(SettingsAboutActivity.SettingsAboutFragment instance) {
    injectAccountService(instance, avw.b(accountServiceProvider));
  }

  /**
   * Static and public, so one field can be set without building an injector. The fragment's field
   * must not be private, since this class assigns it directly, and no null check is made.
   */
  public static void injectAccountService(SettingsAboutActivity.SettingsAboutFragment instance,
      avs<AccountService> accountService) {
    instance.accountService = accountService;
  }
}
