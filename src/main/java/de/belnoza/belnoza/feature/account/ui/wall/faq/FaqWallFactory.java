/*
 * Creates a MigrationFaqViewModel on each create call. It gives the view model the result of
 * h9.a_2.a applied to the one stored provider field, and no get is called here.
 */
package de.belnoza.belnoza.feature.account.ui.wall.faq;

import app.image.FaqWallDependencies;

public final class FaqWallFactory implements MigrationFaqViewModel.ViewModelFactory {
  public final FaqWallDependencies provider;

  public FaqWallFactory(FaqWallDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final MigrationFaqViewModel create() {
    g9.a_2 lazy = h9.a_2.a(provider.lazyProvider);
    return new MigrationFaqViewModel(lazy);
  }
}
