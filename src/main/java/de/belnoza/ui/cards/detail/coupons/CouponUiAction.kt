/*
 * Commands that the coupons view model sends to CardDetailCouponsActivity, which closes, opens a
 * detail screen or URL, or shows a toast.
 */
package de.belnoza.ui.cards.detail.coupons

import ui.mvi.UiAction

sealed class CouponUiAction : UiAction() {
    object CloseAction : CouponUiAction()

    data class OpenCouponDetail(val alreLinPath: String) : CouponUiAction()
    data class OpenUrl(val url: String) : CouponUiAction()
    data class ShowToast(val message: String) : CouponUiAction()
}
