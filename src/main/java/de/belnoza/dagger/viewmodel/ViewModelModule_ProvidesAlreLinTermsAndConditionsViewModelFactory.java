/*
 * Supplies a ViewModel by resolving alreLinTermsAndConditionsViewModelProvider and passing the
 * resulting AlreLinTermsAndConditionsViewModel to
 * ViewModelModule.providesAlreLinTermsAndConditionsViewModel. get forwards its two stored fields
 * to provideInstance, which reads the provider and calls
 * proxyProvidesAlreLinTermsAndConditionsViewModel. That method calls the module and rejects a null
 * return. The static methods work with any module and provider pair, so callers that already hold
 * an AlreLinTermsAndConditionsViewModel can skip the provider step.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

/**
 * Narrowed to ViewModel so AlreLinTermsAndConditionsViewModel can be a value in the view
 * model map consumed by ViewModelFactory.
 */
public final class ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  /**
   * Read only inside get, so one factory can hand out many view models, one per call.
   */
  private final ObjectProvider<AlreLinTermsAndConditionsViewModel> alreLinTermsAndConditionsViewModelProvider;

  public ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory(
      ViewModelModule module,
      ObjectProvider<AlreLinTermsAndConditionsViewModel> alreLinTermsAndConditionsViewModelProvider) {
    this.module = module;
    this.alreLinTermsAndConditionsViewModelProvider = alreLinTermsAndConditionsViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, alreLinTermsAndConditionsViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AlreLinTermsAndConditionsViewModel> alreLinTermsAndConditionsViewModelProvider) {
    // The provider is resolved before the module is involved; if it fails, the proxy is never
    // reached.
    return proxyProvidesAlreLinTermsAndConditionsViewModel(module, alreLinTermsAndConditionsViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AlreLinTermsAndConditionsViewModel> alreLinTermsAndConditionsViewModelProvider) {
    return new ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory(module, alreLinTermsAndConditionsViewModelProvider);
  }

  public static ViewModel proxyProvidesAlreLinTermsAndConditionsViewModel(
      ViewModelModule instance,
      AlreLinTermsAndConditionsViewModel alreLinTermsAndConditionsViewModel) {
    // The module's result is what gets returned, not the argument; if the module returns null,
    // checkNotNull rejects it with the @Provides message.
    return NullChecks.checkNotNull(instance.providesAlreLinTermsAndConditionsViewModel(alreLinTermsAndConditionsViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
