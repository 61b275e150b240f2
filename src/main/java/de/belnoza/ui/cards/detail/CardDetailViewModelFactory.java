/*
 * Builds CardDetailViewModel instances from a caller-supplied resourcePath, args and options plus
 * services held in a CardDetailDependencies object. Fifteen services are wrapped with Dagger's
 * DoubleCheck.lazy, so a service's provider is called only on the first get() of its Lazy, and the
 * result is reused after that. The SelveVio repository is resolved immediately instead.
 */
package de.belnoza.ui.cards.detail;

import app.cards.args.CardDetailArgs;

import app.cards.args.CardDetailOptions;

import app.cards.detail.CardDetailDependencies;

public final class CardDetailViewModelFactory implements CardDetailViewModel.CardDetailViewModelFactory {
  /**
   * Holds the providers for every service the view model takes; they are read per create call, not
   * at construction.
   */
  public final CardDetailDependencies dependencies;

  public CardDetailViewModelFactory(
      CardDetailDependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * Each call makes new Lazy wrappers, so two view models do not share cached values through these
   * wrappers. A service that a view model never touches is never requested from its provider.
   */
  @Override
  public final CardDetailViewModel create(String resourcePath, CardDetailArgs args,
      CardDetailOptions options) {
    // Only selveVioRepository is resolved with get() here; the other services go through
    // h9.a_2.a. Provider arguments must keep the constructor's order, with the caller's
    // resourcePath, args and options last.
    return new CardDetailViewModel(dagger.internal.DoubleCheck.lazy(dependencies.analytics),
            dependencies.selveVioRepository.get(),
            dagger.internal.DoubleCheck.lazy(dependencies.cardPointsService),
            dagger.internal.DoubleCheck.lazy(dependencies.couponsService),
            dagger.internal.DoubleCheck.lazy(dependencies.selveVioService),
            dagger.internal.DoubleCheck.lazy(dependencies.alreLinService),
            dagger.internal.DoubleCheck.lazy(dependencies.cardPicService),
            dagger.internal.DoubleCheck.lazy(dependencies.cardShareService),
            dagger.internal.DoubleCheck.lazy(dependencies.locationService),
            dagger.internal.DoubleCheck.lazy(dependencies.offerService),
            dagger.internal.DoubleCheck.lazy(dependencies.permissionService),
            dagger.internal.DoubleCheck.lazy(dependencies.pointsAPIService),
            dagger.internal.DoubleCheck.lazy(dependencies.pointsService),
            dagger.internal.DoubleCheck.lazy(dependencies.storeCardService),
            dagger.internal.DoubleCheck.lazy(dependencies.storeInfoService),
            dagger.internal.DoubleCheck.lazy(dependencies.usageTrackingService),
            resourcePath,
            args,
            options);
  }
}
