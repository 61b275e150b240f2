/*
 * Makes CouponDetailViewModel instances for a path, card and coupon detail state, resolving three
 * providers from CouponDetailDependencies straight away with get().
 */
package de.belnoza.ui.cards.detail.coupons.detail;

import de.belnoza.syncclient.path.ResourcePath;

import app.coupondetail.CouponDetailDependencies;

import app.coupondetail.CouponDetailState;

import priderel.LoyaltyCardPlus;

public final class CouponDetailViewModelFactory2 implements CouponDetailViewModel.Factory {
  public final CouponDetailDependencies dependencies;

  public CouponDetailViewModelFactory2(CouponDetailDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final CouponDetailViewModel create(ResourcePath path, LoyaltyCardPlus card, CouponDetailState couponsDetail) {
    // Unlike the other card-detail factories, nothing here is deferred. The data, tracker and
    // coupon providers are all read when the view model is built.
    return new CouponDetailViewModel(dependencies.dataProvider.get(),
            dependencies.trackerProvider.get(),
            dependencies.couponProvider.get(), path, card, couponsDetail);
  }
}
