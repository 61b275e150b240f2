/*
 * Two possible screen states: the coupon is absent, or the coupon is present together with its
 * styling provider.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import app.coupon.CouponDetailState as CouponDetailStylingProvider
import app.alrelin.AlreLin
import app.base.UiState

sealed class CouponDetailState: UiState() {
    object MissingCouponState: CouponDetailState()
    data class Coupon(val alreLin: AlreLin, val styleProvider: CouponDetailStylingProvider): CouponDetailState()
}
