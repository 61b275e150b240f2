/*
 * Obtains an AlreLinSearchViewModel from its provider and returns it through
 * ViewModelModule.providesAlreLinSearchViewModel as a ViewModel. The path runs from get to
 * provideInstance, which resolves the provider, and then to the proxy, which calls the module and
 * checks the result for null. The module and provider references are stored once and shared by
 * every get.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

/**
 * Supplies AlreLinSearchViewModel typed as ViewModel, so it fits the
 * ObjectProvider<ViewModel> values of the map given to ViewModelFactory.
 */
public final class ViewModelModule_ProvidesAlreLinSearchViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  /**
   * A provider rather than an instance, so a new lookup happens on each get and the view model is
   * never held here.
   */
  private final ObjectProvider<AlreLinSearchViewModel> alreLinSearchViewModelProvider;

  public ViewModelModule_ProvidesAlreLinSearchViewModelFactory(ViewModelModule module,
      ObjectProvider<AlreLinSearchViewModel> alreLinSearchViewModelProvider) {
    this.module = module;
    this.alreLinSearchViewModelProvider = alreLinSearchViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, alreLinSearchViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AlreLinSearchViewModel> alreLinSearchViewModelProvider) {
    return proxyProvidesAlreLinSearchViewModel(module, alreLinSearchViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAlreLinSearchViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AlreLinSearchViewModel> alreLinSearchViewModelProvider) {
    // Equivalent to calling the constructor; the factory keeps whatever module and provider it is
    // given.
    return new ViewModelModule_ProvidesAlreLinSearchViewModelFactory(module, alreLinSearchViewModelProvider);
  }

  public static ViewModel proxyProvidesAlreLinSearchViewModel(ViewModelModule instance,
      AlreLinSearchViewModel alreLinSearchViewModel) {
    // The view model is passed to the module unchanged, and only the module's return value is
    // null-checked.
    return NullChecks.checkNotNull(instance.providesAlreLinSearchViewModel(alreLinSearchViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
