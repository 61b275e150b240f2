package de.belnoza.ui.cards.detail;

import app.cards.args.CardDetailArgs;

import app.cards.args.CardDetailOptions;

import app.cards.detail.CardDetailDependencies;

public final class CardDetailViewModelFactory implements CardDetailViewModel.CardDetailViewModelFactory {
  public final CardDetailDependencies dependencies;

  public CardDetailViewModelFactory(
      CardDetailDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final CardDetailViewModel create(String resourcePath, CardDetailArgs args,
      CardDetailOptions options) {
    // Only selveVioRepository is resolved with get() here; the other services go through
    // h9.a_2.a. Provider arguments must keep the constructor's order, with the caller's
    // resourcePath, args and options last.
    return new CardDetailViewModel(h9.a_2.a(dependencies.analytics),
            dependencies.selveVioRepository.get(),
            h9.a_2.a(dependencies.cardPointsService),
            h9.a_2.a(dependencies.couponsService),
            h9.a_2.a(dependencies.selveVioService),
            h9.a_2.a(dependencies.alreLinService),
            h9.a_2.a(dependencies.cardPicService),
            h9.a_2.a(dependencies.cardShareService),
            h9.a_2.a(dependencies.locationService),
            h9.a_2.a(dependencies.offerService),
            h9.a_2.a(dependencies.permissionService),
            h9.a_2.a(dependencies.pointsAPIService),
            h9.a_2.a(dependencies.pointsService),
            h9.a_2.a(dependencies.storeCardService),
            h9.a_2.a(dependencies.storeInfoService),
            h9.a_2.a(dependencies.usageTrackingService),
            resourcePath,
            args,
            options);
  }
}
