/*
 * Supplies AccountSettingsViewModel as a plain ViewModel by routing it through
 * ViewModelModule.providesAccountSettingsViewModel. get asks accountSettingsViewModelProvider for
 * an instance, hands it to the module method via proxyProvidesAccountSettingsViewModel, and
 * rejects a null result. The module and provider are fixed at construction. create builds an
 * instance, and the static methods let callers do the same work without one.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.account.AccountSettingsViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

public final class ViewModelModule_ProvidesAccountSettingsViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  private final ObjectProvider<AccountSettingsViewModel> accountSettingsViewModelProvider;

  public ViewModelModule_ProvidesAccountSettingsViewModelFactory(ViewModelModule module,
      ObjectProvider<AccountSettingsViewModel> accountSettingsViewModelProvider) {
    this.module = module;
    this.accountSettingsViewModelProvider = accountSettingsViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // Each call pulls a new value from the provider, and nothing is cached in this object.
    return provideInstance(module, accountSettingsViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AccountSettingsViewModel> accountSettingsViewModelProvider) {
    return proxyProvidesAccountSettingsViewModel(module, accountSettingsViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAccountSettingsViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AccountSettingsViewModel> accountSettingsViewModelProvider) {
    return new ViewModelModule_ProvidesAccountSettingsViewModelFactory(module, accountSettingsViewModelProvider);
  }

  public static ViewModel proxyProvidesAccountSettingsViewModel(ViewModelModule instance,
      AccountSettingsViewModel accountSettingsViewModel) {
    // The module's return value is what callers receive, not the argument; a null return is
    // rejected by checkNotNull with the quoted message instead of reaching the map.
    return NullChecks.checkNotNull(instance.providesAccountSettingsViewModel(accountSettingsViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
