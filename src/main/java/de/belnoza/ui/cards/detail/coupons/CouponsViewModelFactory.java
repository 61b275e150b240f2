/*
 * Builds CardDetailCouponsViewModel instances for a given card, coupon detail state and coupon
 * loader. It places four fields of CouponsDependencies, each passed through h9.a_2.a, ahead of
 * those caller values.
 */
package de.belnoza.ui.cards.detail.coupons;

import app.coupon.CouponLoader;

import app.coupondetail.CouponDetailState;

import app.pass.CouponsDependencies;

import priderel.LoyaltyCardPlus;

public final class CouponsViewModelFactory implements CardDetailCouponsViewModel.Factory {
  public final CouponsDependencies dependencies;

  public CouponsViewModelFactory(CouponsDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final CardDetailCouponsViewModel create(LoyaltyCardPlus card, CouponDetailState couponsDetail,
      CouponLoader couponPagingKey) {
    // The analytics, points, alreLinService and region fields are read anew on each call, and
    // nothing is stored between calls; their order must match the constructor.
    return new CardDetailCouponsViewModel(
            h9.a_2.a(dependencies.analytics),
            h9.a_2.a(dependencies.pointsService),
            h9.a_2.a(dependencies.alreLinService),
            h9.a_2.a(dependencies.regionService),
            card, couponsDetail, couponPagingKey);
  }
}
