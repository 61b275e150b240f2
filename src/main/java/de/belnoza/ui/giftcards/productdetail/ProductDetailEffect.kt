/*
 * Sealed UiAction subtypes naming what the product detail screen opens: four objects without data
 * and five data classes that carry text, a URL or a ResourcePath and compare by value. Because the
 * class is sealed, a when over them can be exhaustive.
 */
package de.belnoza.ui.giftcards.productdetail

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class ProductDetailEffect : UiAction() {
    object OpenCancelPage : ProductDetailEffect()
    object OpenHelpPage : ProductDetailEffect()
    object OpenFaqPage : ProductDetailEffect()
    object OpenSupportChat : ProductDetailEffect()
    data class OpenRedemptionText(val text :String) : ProductDetailEffect()
    data class OpenTermsText(val text :String) : ProductDetailEffect()
    data class OpenTermsLink(val url :String) : ProductDetailEffect()
    data class OpenTransactionDetails(val orderIdentity :ResourcePath) : ProductDetailEffect()
    data class OpenGiftCardDetails(val path: ResourcePath) : ProductDetailEffect()
}
