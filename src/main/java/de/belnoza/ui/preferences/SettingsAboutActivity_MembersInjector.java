/*
 * Gives a SettingsAboutActivity its lock service. The constructor or the static create keeps one
 * bkl<LockService>, and each injectMembers call passes avw.b of it to
 * BaseActivity_MembersInjector.injectLockService, because the field being set is declared in the
 * base activity rather than in this subclass.
 */
package de.belnoza.ui.preferences;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsAboutActivity_MembersInjector implements avt<SettingsAboutActivity> {
  private final bkl<LockService> lockServiceProvider;

  public SettingsAboutActivity_MembersInjector(bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<SettingsAboutActivity> create(
      bkl<LockService> lockServiceProvider) {
    return new SettingsAboutActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(SettingsAboutActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
  }
}
