/*
 * Declares three one-off view effects for the product detail screen, none of which carry data.
 */
package de.belnoza.ui.giftcards.productdetail

import mvi.ViewEffect

sealed class GiftCardProductDetailEffect : ViewEffect() {
    object NoOpEffect : GiftCardProductDetailEffect()
    object RetryEffect : GiftCardProductDetailEffect()
    object ClearEffect : GiftCardProductDetailEffect()
}
