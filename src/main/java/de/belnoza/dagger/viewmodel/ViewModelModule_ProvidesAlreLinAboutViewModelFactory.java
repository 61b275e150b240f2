/*
 * Produces a ViewModel by fetching an AlreLinAboutViewModel from its provider and passing it to
 * ViewModelModule.providesAlreLinAboutViewModel. Control runs from get to provideInstance to
 * proxyProvidesAlreLinAboutViewModel, and the module's return value is checked for null before it
 * is returned. Both fields are set once in the constructor and only read afterwards.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

/**
 * Wraps providesAlreLinAboutViewModel so AlreLinAboutViewModel can be supplied
 * as a plain ViewModel. This matches the value type of the view model map.
 */
public final class ViewModelModule_ProvidesAlreLinAboutViewModelFactory implements ObjectFactory<ViewModel> {
  /**
   * The module whose providesAlreLinAboutViewModel turns the view model into the returned value;
   * the proxy calls a method on it, so it must not be null.
   */
  private final ViewModelModule module;

  private final ObjectProvider<AlreLinAboutViewModel> alreLinAboutViewModelProvider;

  public ViewModelModule_ProvidesAlreLinAboutViewModelFactory(ViewModelModule module,
      ObjectProvider<AlreLinAboutViewModel> alreLinAboutViewModelProvider) {
    this.module = module;
    this.alreLinAboutViewModelProvider = alreLinAboutViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, alreLinAboutViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AlreLinAboutViewModel> alreLinAboutViewModelProvider) {
    // provider.get runs before the module method, so a failure while building the view model
    // surfaces here and the module is never called.
    return proxyProvidesAlreLinAboutViewModel(module, alreLinAboutViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAlreLinAboutViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AlreLinAboutViewModel> alreLinAboutViewModelProvider) {
    return new ViewModelModule_ProvidesAlreLinAboutViewModelFactory(module, alreLinAboutViewModelProvider);
  }

  public static ViewModel proxyProvidesAlreLinAboutViewModel(ViewModelModule instance,
      AlreLinAboutViewModel alreLinAboutViewModel) {
    // A null return stops here instead of being handed to callers as a ViewModel.
    return NullChecks.checkNotNull(instance.providesAlreLinAboutViewModel(alreLinAboutViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
