/*
 * Builds CardDetailPointsViewModel instances for a card and coupon detail state, passing four
 * provider fields of CardPointsProvider through h9.a_2.a first.
 */
package de.belnoza.ui.cards.detail.points;

import app.cards.points.CardPointsProvider;

import app.coupondetail.CouponDetailState;

import priderel.LoyaltyCardPlus;

public final class PointsViewModelFactory2 implements CardDetailPointsViewModel.Factory {
  public final CardPointsProvider dependencies;

  public PointsViewModelFactory2(CardPointsProvider dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final CardDetailPointsViewModel create(LoyaltyCardPlus card, CouponDetailState couponsDetail) {
    // The context, first, second and Gson providers are read per call in that order, which must
    // match the constructor's parameters.
    return new CardDetailPointsViewModel(
            h9.a_2.a(dependencies.contextProvider),
            h9.a_2.a(dependencies.firstProvider),
            h9.a_2.a(dependencies.secondProvider),
            h9.a_2.a(dependencies.gsonProvider),
            card, couponsDetail);
  }
}
