/*
 * Supplies ScanningModeViewModel instances for a ResourcePath, passing four fields of a
 * MultiServiceFactory through h9.a_2.a ahead of the path.
 */
package de.belnoza.ui.cards.detail.card;

import de.belnoza.syncclient.path.ResourcePath;

import app.push2.MultiServiceFactory;

public final class CardDetailCardViewModelFactory implements ScanningModeViewModel.Factory {
  public final MultiServiceFactory dependencies;

  public CardDetailCardViewModelFactory(MultiServiceFactory dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final ScanningModeViewModel createViewModel(ResourcePath path) {
    // The fields are read on every call. Their order, loyalty card, points, coupons and then
    // analytics, must match the constructor.
    return new ScanningModeViewModel(h9.a_2.a(dependencies.loyaltyCardService),
            h9.a_2.a(dependencies.pointsService),
            h9.a_2.a(dependencies.couponsService),
            h9.a_2.a(dependencies.analytics),
            path);
  }
}
