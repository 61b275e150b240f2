/*
 * The actions the offer list view model passes to sendAction. The object variants carry no data;
 * the data classes carry a card identity, an offer with its view and open source, or a URL.
 */
package app.offerlist.viewmodel

import android.view.View
import offer.open.OfferOpenSource
import app.card.content.CardContent
import ui.mvi.UiAction

sealed class OfferListAction : UiAction() {
    object Reload : OfferListAction()
    data class OpenAlreLin(val cardIdentity: String) : OfferListAction()
    data class OpenOffer(val offer: CardContent, val offerView: View?, val source: OfferOpenSource) : OfferListAction()
    data class OpenUrl(val url: String) : OfferListAction()
    object Dismiss : OfferListAction()
    object Refresh : OfferListAction()
    object ScrollToTop : OfferListAction()
    object DismissBanner : OfferListAction()
}
