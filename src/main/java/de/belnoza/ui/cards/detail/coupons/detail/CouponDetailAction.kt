/*
 * Lists the two things the coupon detail view model can ask the activity to do: close, or show the
 * terms with an optional color.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import app.base.Action

sealed class CouponDetailAction : Action() {
    object CloseAction : CouponDetailAction()
    data class ToAlreLinTermsAndConditions(val termsText: String, val primaryColor: Int?) : CouponDetailAction()
}
