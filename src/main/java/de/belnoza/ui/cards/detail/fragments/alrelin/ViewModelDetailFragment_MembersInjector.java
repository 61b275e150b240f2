/*
 * Sets the view model factory field on any ViewModelDetailFragment, whatever its UA, VB and VM
 * type arguments. injectMembers reads the provider once per call and hands the result to the
 * static setter, which subclass injectors also call directly.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseViewModel;
import de.belnoza.base.UiAction;

import unnamed.avt;
import unnamed.bkl;

public final class ViewModelDetailFragment_MembersInjector<UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>> implements avt<ViewModelDetailFragment<UA, VB, VM>> {
  private final bkl<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores the provider without reading it.
   */
  public ViewModelDetailFragment_MembersInjector(
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>> avt<ViewModelDetailFragment<UA, VB, VM>> create(
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewModelDetailFragment_MembersInjector<UA, VB, VM>(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewModelDetailFragment<UA, VB, VM> instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so subclass injectors such as AlreLinFragment's can set the inherited field
   * without creating this injector.
   */
  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>> void injectViewModelFactory(
      ViewModelDetailFragment<UA, VB, VM> instance, ViewModelProvider.Factory viewModelFactory) {
    // Direct field write: the field must not be private and the fragment class must stay in this
    // package; a null factory is stored without a check.
    instance.viewModelFactory = viewModelFactory;
  }
}
