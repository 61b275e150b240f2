/*
 * Serves AlreLinFilterViewModel as a ViewModel. get takes a fresh value from
 * alreLinFilterViewModelProvider, passes it through
 * ViewModelModule.providesAlreLinFilterViewModel, and returns the checked result. The static
 * provideInstance and proxy method repeat that path without needing an instance of this class,
 * given a module and either a provider or a ready view model.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

/**
 * Adapts AlreLinFilterViewModel to the ViewModel type, so it can sit as a provider value
 * in the class-keyed map read by ViewModelFactory.
 */
public final class ViewModelModule_ProvidesAlreLinFilterViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  /**
   * Resolved on every get and never at construction, so building this object does not create a
   * view model.
   */
  private final ObjectProvider<AlreLinFilterViewModel> alreLinFilterViewModelProvider;

  public ViewModelModule_ProvidesAlreLinFilterViewModelFactory(ViewModelModule module,
      ObjectProvider<AlreLinFilterViewModel> alreLinFilterViewModelProvider) {
    this.module = module;
    this.alreLinFilterViewModelProvider = alreLinFilterViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // Both fields are passed on unchanged; provideInstance holds the whole logic.
    return provideInstance(module, alreLinFilterViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AlreLinFilterViewModel> alreLinFilterViewModelProvider) {
    // The provider is read first and its value handed to the proxy, which performs the null check.
    return proxyProvidesAlreLinFilterViewModel(module, alreLinFilterViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAlreLinFilterViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AlreLinFilterViewModel> alreLinFilterViewModelProvider) {
    return new ViewModelModule_ProvidesAlreLinFilterViewModelFactory(module, alreLinFilterViewModelProvider);
  }

  public static ViewModel proxyProvidesAlreLinFilterViewModel(ViewModelModule instance,
      AlreLinFilterViewModel alreLinFilterViewModel) {
    // A null result from providesAlreLinFilterViewModel is refused here, with the
    // non-@Nullable message.
    return NullChecks.checkNotNull(instance.providesAlreLinFilterViewModel(alreLinFilterViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
