package de.belnoza.belnoza.feature.storefinder.ui;

import account.phonenumber.ui.FourProviders;
import analytics.store.DisplaySource;

/**
 * Wraps four providers via h9.a_2.a and passes the caller's value and source after them.
 */
public final class StoreListFactory implements StoreFinderViewModel.StoreFinderViewModelFactory {
  public final FourProviders provider;

  public StoreListFactory(FourProviders provider) {
    this.provider = provider;
  }

  @Override
  public final StoreFinderViewModel create(String value, DisplaySource source) {
    FourProviders dependencies = this.provider;
    // Each field is cast to bl.a_2 first. Any other runtime type throws ClassCastException.
    g9.a_2 firstLazy = h9.a_2.a((bl.a_2) dependencies.firstProvider);
    g9.a_2 secondLazy = h9.a_2.a((bl.a_2) dependencies.secondProvider);
    g9.a_2 thirdLazy = h9.a_2.a((bl.a_2) dependencies.thirdProvider);
    g9.a_2 fourthLazy = h9.a_2.a((bl.a_2) dependencies.fourthProvider);
    return new StoreFinderViewModel(firstLazy, secondLazy, thirdLazy, fourthLazy, value, source);
  }
}
