/*
 * Injects the lock service into an EasyColorizableToolbarActivity. injectMembers passes the result
 * of avw.b on the stored bkl<LockService> to BaseActivity_MembersInjector.injectLockService and
 * writes no other field. create is a static shorthand for the constructor.
 */
package de.belnoza.ui;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class EasyColorizableToolbarActivity_MembersInjector
    implements avt<EasyColorizableToolbarActivity> {
  private final bkl<LockService> lockServiceProvider;

  public EasyColorizableToolbarActivity_MembersInjector(bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<EasyColorizableToolbarActivity> create(bkl<LockService> lockServiceProvider) {
    return new EasyColorizableToolbarActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(EasyColorizableToolbarActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
  }
}
