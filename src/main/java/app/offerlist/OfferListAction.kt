/*
 * Actions the offer list dispatches, either as four argument-free objects or as data actions that
 * open an offer, an AlreLin screen by card identity, or a URL.
 */
package app.offerlist

import android.view.View
import app.base.Action
import app.card.content.CardContent
import offer.open.OfferOpenSource

sealed class OfferListAction: Action() {
    object DismissAction : OfferListAction()
    object RefreshAction : OfferListAction()
    object CloseAction : OfferListAction()
    object BackAction : OfferListAction()
    data class OpenOffer(
            val offer: CardContent,
            val offerView: View?,
            val source: OfferOpenSource
    ) : OfferListAction()

    data class OpenAlreLin(
            val cardIdentity: String
    ) : OfferListAction()

    /**
     * Because url defaults to null, OpenUrl() can be built without a URL.
     */
    data class OpenUrl(val url: String? = null) : OfferListAction()
}
