/*
 * Sealed set of actions the transaction details screen can emit: open terms text with an optional
 * colour, open a URL, move to another order, share an optional link, or buy a product again.
 */
package de.belnoza.ui.giftcards.overview.details

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath
import app.model.Link

sealed class GiftCardTransactionsDetailsAction : Action() {

    data class OpenTerms(val termsText: String, val primaryColor: Int?) : GiftCardTransactionsDetailsAction()

    data class OpenUrl(val url: String) : GiftCardTransactionsDetailsAction()

    data class Next(val orderIdentity: ResourcePath) : GiftCardTransactionsDetailsAction()

    data class Share(val link: Link?) : GiftCardTransactionsDetailsAction()

    data class OpenBuyAgain(val productIdentity: ResourcePath?) : GiftCardTransactionsDetailsAction()
}
