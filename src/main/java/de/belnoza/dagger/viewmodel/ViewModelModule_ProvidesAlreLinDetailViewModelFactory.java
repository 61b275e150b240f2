/*
 * Turns an AlreLinDetailViewModel obtained from alreLinDetailViewModelProvider into the ViewModel
 * returned by ViewModelModule.providesAlreLinDetailViewModel. get delegates to the static
 * provideInstance, which resolves the provider and calls the static proxy. The proxy invokes the
 * module method and refuses a null result. create and the public constructor both build an
 * instance holding the same two references.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

/**
 * Lets AlreLinDetailViewModel be handed out as a ViewModel, the value type
 * ViewModelFactory expects in its map of providers.
 */
public final class ViewModelModule_ProvidesAlreLinDetailViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  private final ObjectProvider<AlreLinDetailViewModel> alreLinDetailViewModelProvider;

  public ViewModelModule_ProvidesAlreLinDetailViewModelFactory(ViewModelModule module,
      ObjectProvider<AlreLinDetailViewModel> alreLinDetailViewModelProvider) {
    this.module = module;
    this.alreLinDetailViewModelProvider = alreLinDetailViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // No view model is kept, so each get yields whatever the provider and module return on that
    // call.
    return provideInstance(module, alreLinDetailViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AlreLinDetailViewModel> alreLinDetailViewModelProvider) {
    return proxyProvidesAlreLinDetailViewModel(module, alreLinDetailViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAlreLinDetailViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AlreLinDetailViewModel> alreLinDetailViewModelProvider) {
    return new ViewModelModule_ProvidesAlreLinDetailViewModelFactory(module, alreLinDetailViewModelProvider);
  }

  public static ViewModel proxyProvidesAlreLinDetailViewModel(ViewModelModule instance,
      AlreLinDetailViewModel alreLinDetailViewModel) {
    // Calls the module method on the given instance, so a null instance fails here; a null result
    // is rejected by checkNotNull.
    return NullChecks.checkNotNull(instance.providesAlreLinDetailViewModel(alreLinDetailViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
