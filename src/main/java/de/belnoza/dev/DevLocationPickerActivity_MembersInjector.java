/*
 * Injects DevLocationPickerActivity, which gets only the lock service. injectMembers passes
 * lockServiceProvider through avw.b to the base activity's injector, and create is a static
 * shortcut for the constructor.
 */
package de.belnoza.dev;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class DevLocationPickerActivity_MembersInjector implements avt<DevLocationPickerActivity> {
  private final bkl<LockService> lockServiceProvider;

  public DevLocationPickerActivity_MembersInjector(
      bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<DevLocationPickerActivity> create(
      bkl<LockService> lockServiceProvider) {
    return new DevLocationPickerActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(DevLocationPickerActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
  }
}
