/*
 * Fills the dependencies of an AccountSettingsActivity from three bkl providers held in final
 * fields. injectMembers first passes the lock service through
 * BaseActivity_MembersInjector.injectLockService. It then takes a ClipboardManager and a
 * ViewModelProvider.Factory by calling get() on their providers and writes them into the
 * activity's fields. The static inject methods each assign one field and can be called without an
 * injector instance.
 */
package de.belnoza.ui.account;

import android.content.ClipboardManager;

import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class AccountSettingsActivity_MembersInjector
    implements avt<AccountSettingsActivity> {
  private final bkl<LockService> lockServiceProvider;
  private final bkl<ClipboardManager> clipboardProvider;
  private final bkl<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AccountSettingsActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<ClipboardManager> clipboardProvider,
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.clipboardProvider = clipboardProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static avt<AccountSettingsActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<ClipboardManager> clipboardProvider,
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AccountSettingsActivity_MembersInjector(lockServiceProvider, clipboardProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // The inherited base-class dependency is injected before the activity's own fields.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    injectClipboard(instance, clipboardProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectClipboard(AccountSettingsActivity instance, ClipboardManager clipboard) {
    // This is a direct field write, so clipboard must stay non-private and visible within this
    // package.
    instance.clipboard = clipboard;
  }

  public static void injectViewModelFactory(AccountSettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
