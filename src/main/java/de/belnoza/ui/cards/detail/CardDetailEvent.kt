/*
 * One-shot events the card detail screen reacts to: dismissing or going back, opening pictures, a
 * URL, stores, points, coupons, offers or notes, sharing a card, and showing a toast. Several
 * carry the View the user touched alongside the data the target needs.
 */
package de.belnoza.ui.cards.detail

import android.net.Uri
import android.view.View
import android.widget.Toast
import app.asset.LocalizedText
import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class CardDetailEvent : UiAction() {
    object DismissEvent : CardDetailEvent()
    object NavigateBackEvent : CardDetailEvent()
    data class OpenDisplayPicsActivity(val isFront: Boolean, val picView: View) :
        CardDetailEvent()

    data class OpenTakePicsActivity(val isFront: Boolean, val view: View) : CardDetailEvent()

    data class OpenUrl(val url: String) : CardDetailEvent()

    data class OpenStoresDetail(val legacyStoreId: String) : CardDetailEvent()
    data class OpenPointsDetail(val view: View) : CardDetailEvent()
    data class OpenCouponsDetail(val view: View) : CardDetailEvent()
    data class OpenOffersDetail(val view: View) : CardDetailEvent()
    data class OpenSingleOfferDetail(val offerIdentity: ResourcePath, val view: View) :
        CardDetailEvent()

    data class OpenNotesDetail(val view: View) : CardDetailEvent()

    data class ShareCard(val shareUri: Uri) : CardDetailEvent()
    /**
     * The toast length defaults to Toast.LENGTH_SHORT unless the sender passes another length.
     */
    data class ShowToast(val message: LocalizedText, val timeLength: Int = Toast.LENGTH_SHORT) :
        CardDetailEvent()
}
