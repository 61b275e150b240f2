/*
 * Exposes ViewModelFactory as a ViewModelProvider.Factory by passing it through
 * ViewModelModule.providesViewModelFactory. get resolves factoryProvider, hands the
 * ViewModelFactory to the module method through proxyProvidesViewModelFactory, and returns the
 * result after a null check. The module and provider are stored once at construction and reused on
 * every call.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import unnamed.ObjectFactory;
import unnamed.NullChecks;
import unnamed.ObjectProvider;

public final class ViewModelModule_ProvidesViewModelFactoryFactory implements ObjectFactory<ViewModelProvider.Factory> {
  private final ViewModelModule module;

  /**
   * Resolved on each get, so if it returns a new ViewModelFactory each time, this class does too.
   */
  private final ObjectProvider<ViewModelFactory> factoryProvider;

  public ViewModelModule_ProvidesViewModelFactoryFactory(ViewModelModule module,
      ObjectProvider<ViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(module, factoryProvider);
  }

  public static ViewModelProvider.Factory provideInstance(ViewModelModule module,
      ObjectProvider<ViewModelFactory> factoryProvider) {
    return proxyProvidesViewModelFactory(module, factoryProvider.get());
  }

  public static ViewModelModule_ProvidesViewModelFactoryFactory create(ViewModelModule module,
      ObjectProvider<ViewModelFactory> factoryProvider) {
    return new ViewModelModule_ProvidesViewModelFactoryFactory(module, factoryProvider);
  }

  public static ViewModelProvider.Factory proxyProvidesViewModelFactory(ViewModelModule instance,
      ViewModelFactory factory) {
    // The returned factory is whatever the module method gives back; a null from it is rejected by
    // checkNotNull.
    return NullChecks.checkNotNull(instance.providesViewModelFactory(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
