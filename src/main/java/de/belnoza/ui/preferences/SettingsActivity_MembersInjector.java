/*
 * Fills four service fields of a SettingsActivity from the bkl holders given to the constructor or
 * to create. injectMembers sends the lock service through BaseActivity_MembersInjector, because
 * that field lives in the base activity. The settings, permission and account services go through
 * this class's own static setters. Every holder is wrapped with avw.b before assignment, so the
 * three subclass fields receive avs values, not resolved services.
 */
package de.belnoza.ui.preferences;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.settings.SettingsService;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsActivity_MembersInjector implements avt<SettingsActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<SettingsService> settingsServiceProvider;

  private final bkl<PermissionService> permissionServiceProvider;

  private final bkl<AccountService> accountServiceProvider;

  /**
   * Each parameter has a distinct generic type, so passing two providers in the wrong order fails
   * to compile instead of silently crossing fields.
   */
  public SettingsActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<SettingsService> settingsServiceProvider,
      bkl<PermissionService> permissionServiceProvider,
      bkl<AccountService> accountServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static avt<SettingsActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<SettingsService> settingsServiceProvider,
      bkl<PermissionService> permissionServiceProvider,
      bkl<AccountService> accountServiceProvider) {
    return new SettingsActivity_MembersInjector(lockServiceProvider, settingsServiceProvider, permissionServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The base activity's field is set first, then the subclass fields; a new dependency needs a
    // field here, a constructor and create parameter, and a matching static setter below.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    injectSettingsService(instance, avw.b(settingsServiceProvider));
    injectPermissionService(instance, avw.b(permissionServiceProvider));
    injectAccountService(instance, avw.b(accountServiceProvider));
  }

  /**
   * The three setters assign without checks, so a null avs is stored as is; being static, each can
   * set a single field without an injector instance.
   */
  public static void injectSettingsService(SettingsActivity instance,
      avs<SettingsService> settingsService) {
    instance.settingsService = settingsService;
  }

  public static void injectPermissionService(SettingsActivity instance,
      avs<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }

  public static void injectAccountService(SettingsActivity instance,
      avs<AccountService> accountService) {
    instance.accountService = accountService;
  }
}
