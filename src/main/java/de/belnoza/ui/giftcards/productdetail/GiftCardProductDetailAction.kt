/*
 * Lists the events the product detail screen can send for the activity to handle. Objects carry no
 * data; data classes carry the path, URL or text that the target screen needs.
 */
package de.belnoza.ui.giftcards.productdetail

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath

sealed class GiftCardProductDetailAction : Action() {
    object CloseClicked : GiftCardProductDetailAction()
    object OpenMfaSetup : GiftCardProductDetailAction()
    object BackClicked : GiftCardProductDetailAction()
    object NavigateUp : GiftCardProductDetailAction()
    data class OpenGiftCardDetails(val path: ResourcePath) : GiftCardProductDetailAction()
    data class OpenTermsLink(val url: String) : GiftCardProductDetailAction()
    /**
     * This action and OpenRedemptionText both carry markdown, and the same terms screen shows
     * both.
     */
    data class OpenTermsText(val text: String) : GiftCardProductDetailAction()
    data class OpenRedemptionText(val text: String) : GiftCardProductDetailAction()
    data class OpenTransactionDetails(val orderIdentity: ResourcePath) : GiftCardProductDetailAction()
}
