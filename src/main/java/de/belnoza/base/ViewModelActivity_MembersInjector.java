/*
 * Fills the two injected fields of a ViewModelActivity: the lock service, set through
 * BaseActivity_MembersInjector's static setter, and the ViewModelProvider.Factory. The type
 * parameters only pass the activity's own bounds through, and no code here depends on them.
 */
package de.belnoza.base;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import de.belnoza.services.lock.LockService;

import unnamed.MembersInjector;
import unnamed.DoubleCheck;
import unnamed.Provider;

public final class ViewModelActivity_MembersInjector<
        UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
    implements MembersInjector<ViewModelActivity<UA, VB, VM>> {
  private final Provider<LockService> lockServiceProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelActivity_MembersInjector(
      Provider<LockService> lockServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Each call builds a new injector around the given providers; nothing is cached.
   */
  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
      MembersInjector<ViewModelActivity<UA, VB, VM>> create(
          Provider<LockService> lockServiceProvider,
          Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewModelActivity_MembersInjector<UA, VB, VM>(
        lockServiceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewModelActivity<UA, VB, VM> instance) {
    // The base-class field is set first, with the provider wrapped by DoubleCheck.b into a Lazy.
    // The factory below is fetched from its provider right away, so any failure in that provider
    // shows up during injection.
    BaseActivity_MembersInjector.injectLockService(instance, DoubleCheck.b(lockServiceProvider));
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
      void injectViewModelFactory(
          ViewModelActivity<UA, VB, VM> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
