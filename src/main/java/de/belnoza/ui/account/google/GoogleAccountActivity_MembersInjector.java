/*
 * Injects only the lock service into a GoogleAccountActivity. injectMembers passes the result of
 * avw.b on the stored bkl<LockService> to BaseActivity_MembersInjector.injectLockService. This
 * injector writes no other field. create simply wraps the constructor.
 */
package de.belnoza.ui.account.google;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class GoogleAccountActivity_MembersInjector
    implements avt<GoogleAccountActivity> {
  private final bkl<LockService> lockServiceProvider;

  public GoogleAccountActivity_MembersInjector(bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<GoogleAccountActivity> create(
      bkl<LockService> lockServiceProvider) {
    return new GoogleAccountActivity_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(GoogleAccountActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
  }
}
