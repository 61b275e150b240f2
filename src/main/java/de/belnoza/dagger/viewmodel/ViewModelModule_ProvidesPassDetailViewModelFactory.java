/*
 * Provides a PassViewModel as a ViewModel through ViewModelModule.providesPassDetailViewModel. get
 * resolves passDetailViewModelProvider, passes the PassViewModel to the module method through
 * proxyProvidesPassDetailViewModel, and returns the result after a null check. The names here say
 * passDetail, but the value passed in is a PassViewModel.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.pass.PassViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

public final class ViewModelModule_ProvidesPassDetailViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  /**
   * Typed as PassViewModel despite the passDetail name; each get draws a new value from it.
   */
  private final ObjectProvider<PassViewModel> passDetailViewModelProvider;

  public ViewModelModule_ProvidesPassDetailViewModelFactory(ViewModelModule module,
      ObjectProvider<PassViewModel> passDetailViewModelProvider) {
    this.module = module;
    this.passDetailViewModelProvider = passDetailViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, passDetailViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<PassViewModel> passDetailViewModelProvider) {
    return proxyProvidesPassDetailViewModel(module, passDetailViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesPassDetailViewModelFactory create(ViewModelModule module,
      ObjectProvider<PassViewModel> passDetailViewModelProvider) {
    return new ViewModelModule_ProvidesPassDetailViewModelFactory(module, passDetailViewModelProvider);
  }

  public static ViewModel proxyProvidesPassDetailViewModel(ViewModelModule instance,
      PassViewModel passDetailViewModel) {
    // A null from providesPassDetailViewModel is rejected by checkNotNull rather than returned.
    return NullChecks.checkNotNull(instance.providesPassDetailViewModel(passDetailViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
