/*
 * Gives a SettingsLicensesActivity its lock service, the only dependency it receives here. The
 * bkl<LockService> stored at construction is passed through avw.b on each injectMembers call and
 * handed to the base activity's shared injectLockService.
 */
package de.belnoza.ui.preferences;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsLicensesActivity_MembersInjector implements avt<SettingsLicensesActivity> {
  private final bkl<LockService> lockServiceProvider;

  public SettingsLicensesActivity_MembersInjector(bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<SettingsLicensesActivity> create(
      bkl<LockService> lockServiceProvider) {
    return new SettingsLicensesActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(SettingsLicensesActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
  }
}
