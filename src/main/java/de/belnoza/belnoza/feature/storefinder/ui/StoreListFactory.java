package de.belnoza.belnoza.feature.storefinder.ui;

import account.phonenumber.ui.FourProviders;
import analytics.store.DisplaySource;

/**
 * Wraps four providers in DoubleCheck.lazy and passes the caller's value and source after them.
 */
public final class StoreListFactory implements StoreFinderViewModel.StoreFinderViewModelFactory {
  public final FourProviders provider;

  public StoreListFactory(FourProviders provider) {
    this.provider = provider;
  }

  @Override
  public final StoreFinderViewModel create(String value, DisplaySource source) {
    FourProviders dependencies = this.provider;
    // Each field is cast to a Provider first. Any other runtime type throws ClassCastException.
    dagger.Lazy firstLazy = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) dependencies.provider1);
    dagger.Lazy secondLazy = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) dependencies.provider2);
    dagger.Lazy thirdLazy = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) dependencies.provider3);
    dagger.Lazy fourthLazy = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) dependencies.provider4);
    return new StoreFinderViewModel(firstLazy, secondLazy, thirdLazy, fourthLazy, value, source);
  }
}
