/*
 * Gives a SettingsMoreActivity its lock service. It keeps the bkl<LockService> from the
 * constructor or create and, on each injectMembers call, passes avw.b of it to the base activity's
 * injectLockService; the fragment's own lock service is filled by a separate injector.
 */
package de.belnoza.ui.preferences;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsMoreActivity_MembersInjector implements avt<SettingsMoreActivity> {
  private final bkl<LockService> lockServiceProvider;

  public SettingsMoreActivity_MembersInjector(bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<SettingsMoreActivity> create(
      bkl<LockService> lockServiceProvider) {
    return new SettingsMoreActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(SettingsMoreActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
  }
}
