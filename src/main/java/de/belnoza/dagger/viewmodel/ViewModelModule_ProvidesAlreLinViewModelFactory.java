/*
 * Adapts AlreLinViewModel from its provider into a ViewModel via
 * ViewModelModule.providesAlreLinViewModel. get hands the stored module and provider to
 * provideInstance, which resolves the provider before calling proxyProvidesAlreLinViewModel. The
 * proxy invokes the module method and null-checks what it returns. Both references are final and
 * set only in the constructor.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

/**
 * Lets AlreLinViewModel be provided as a ViewModel, the value type of the provider map
 * that ViewModelFactory is built from.
 */
public final class ViewModelModule_ProvidesAlreLinViewModelFactory implements ObjectFactory<ViewModel> {
  private final ViewModelModule module;

  /**
   * Queried once per get, and nothing obtained from it is cached in this object.
   */
  private final ObjectProvider<AlreLinViewModel> alreLinViewModelProvider;

  public ViewModelModule_ProvidesAlreLinViewModelFactory(ViewModelModule module,
      ObjectProvider<AlreLinViewModel> alreLinViewModelProvider) {
    this.module = module;
    this.alreLinViewModelProvider = alreLinViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, alreLinViewModelProvider);
  }

  public static ViewModel provideInstance(ViewModelModule module,
      ObjectProvider<AlreLinViewModel> alreLinViewModelProvider) {
    // The provider value is obtained first; if the provider fails, the module method is never
    // called.
    return proxyProvidesAlreLinViewModel(module, alreLinViewModelProvider.get());
  }

  public static ViewModelModule_ProvidesAlreLinViewModelFactory create(
      ViewModelModule module,
      ObjectProvider<AlreLinViewModel> alreLinViewModelProvider) {
    // A static alternative to the constructor, taking the same arguments.
    return new ViewModelModule_ProvidesAlreLinViewModelFactory(module, alreLinViewModelProvider);
  }

  public static ViewModel proxyProvidesAlreLinViewModel(ViewModelModule instance,
      AlreLinViewModel alreLinViewModel) {
    // A null from providesAlreLinViewModel is rejected here with this message.
    return NullChecks.checkNotNull(instance.providesAlreLinViewModel(alreLinViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
