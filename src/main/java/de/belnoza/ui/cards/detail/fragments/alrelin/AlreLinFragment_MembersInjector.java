package de.belnoza.ui.cards.detail.fragments.alrelin;

import androidx.lifecycle.ViewModelProvider;

import unnamed.avt;
import unnamed.bkl;

/**
 * AlreLinFragment has no injected fields of its own; it only receives the view model
 * factory declared on ViewModelDetailFragment.
 */
public final class AlreLinFragment_MembersInjector implements avt<AlreLinFragment> {
  private final bkl<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlreLinFragment_MembersInjector(
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static avt<AlreLinFragment> create(
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlreLinFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlreLinFragment instance) {
    // This reuses ViewModelDetailFragment's static setter, so AlreLinFragment must stay
    // assignable to ViewModelDetailFragment or this stops compiling.
    ViewModelDetailFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
