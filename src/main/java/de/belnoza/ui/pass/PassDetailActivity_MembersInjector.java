/*
 * Fills a pass detail activity's dependencies by delegating to the base-class injectors. The lock
 * service goes in through BaseActivity_MembersInjector and the view model factory through
 * ViewModelActivity_MembersInjector. Both providers are stored at construction and read on each
 * injectMembers call.
 */
package de.belnoza.ui.pass;

import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.base.ViewModelActivity_MembersInjector;
import de.belnoza.services.lock.LockService;

import unnamed.InstanceInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class PassDetailActivity_MembersInjector implements InstanceInjector<PassDetailActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PassDetailActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory that returns the injector typed as its InstanceInjector interface. It does the
   * same as calling the constructor.
   */
  public static InstanceInjector<PassDetailActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PassDetailActivity_MembersInjector(lockServiceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PassDetailActivity instance) {
    // The lock service is passed wrapped by LazyProviders.lazy, while the view model factory is
    // taken straight from its provider with get().
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    ViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
