/*
 * Sets the lockService field of SettingsMoreActivity.SettingsMoreFragment, which the fragment's
 * lock switch listener reads. The constructor or create stores one bkl<LockService>. injectMembers
 * wraps it with avw.b and passes it to the static injectLockService, which assigns it to the
 * fragment.
 */
package de.belnoza.ui.preferences;

import de.belnoza.services.lock.LockService;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsMoreActivity_SettingsMoreFragment_MembersInjector implements avt<SettingsMoreActivity.SettingsMoreFragment> {
  private final bkl<LockService> lockServiceProvider;

  public SettingsMoreActivity_SettingsMoreFragment_MembersInjector(
      bkl<LockService> lockServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
  }

  public static avt<SettingsMoreActivity.SettingsMoreFragment> create(
      bkl<LockService> lockServiceProvider) {
    return new SettingsMoreActivity_SettingsMoreFragment_MembersInjector(lockServiceProvider);
  }

  @Override
  public void injectMembers(SettingsMoreActivity.SettingsMoreFragment instance) {
    injectLockService(instance, avw.b(lockServiceProvider));
  }

  /**
   * Public and static so the field can be set without an injector instance; no null check is made
   * before the assignment.
   */
  public static void injectLockService(SettingsMoreActivity.SettingsMoreFragment instance,
      avs<LockService> lockService) {
    instance.lockService = lockService;
  }
}
