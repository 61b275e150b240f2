/*
 * Sends the view model a terms-and-conditions action for a loaded coupon, tinted in the provider's
 * primary colour; coupons without terms text send nothing.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import app.alrelin.AlreLin

internal class CouponLoadedHandler(
        val viewModel: CouponDetailViewModel
) : (AlreLin) -> Unit {
    override fun invoke(alreLin: AlreLin) {
        alreLin.coupon.data.content.termsText?.let {
            viewModel.run {
                sendUiAction(CouponDetailAction.ToAlreLinTermsAndConditions(it, styleProvider.primaryColor))
            }
        }
    }
}
