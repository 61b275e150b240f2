/*
 * Sets the ViewModelProvider.Factory field of a ViewModelFragment from its provider. Unlike the
 * activity injector, it injects no lock service, so the fragment gets only the factory.
 */
package de.belnoza.base;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import unnamed.MembersInjector;
import unnamed.Provider;

public final class ViewModelFragment_MembersInjector<
        UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
    implements MembersInjector<ViewModelFragment<UA, VB, VM>> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
      MembersInjector<ViewModelFragment<UA, VB, VM>> create(
          Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // create returns a new injector on every call, unlike the single shared
    // AppModeServiceImpl_Factory instance.
    return new ViewModelFragment_MembersInjector<UA, VB, VM>(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewModelFragment<UA, VB, VM> instance) {
    // get() is called on every injectMembers call, so whether each fragment gets a shared or a
    // fresh factory depends only on that provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
      void injectViewModelFactory(
          ViewModelFragment<UA, VB, VM> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
