/*
 * Declares each one-off action of the card detail screen as a subtype of one sealed class. Data
 * classes carry what handling the action needs, such as a view, a store info id, a share URI or an
 * offer path, while objects carry nothing.
 */
package de.belnoza.ui.cards.detail

import android.net.Uri
import android.view.View
import android.widget.Toast
import app.asset.LocalizedText
import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

/**
 * One-off actions of the card detail screen, handled by CardDetailActivity.onUiAction. Sealed, so
 * that when expression must cover every subtype listed here.
 */
sealed class CardDetailUiAction : UiAction() {
    /**
     * Data classes compare by their fields, so two actions with equal values are equal.
     */
    data class OpenStoreFinder(val storeInfoId: String) : CardDetailUiAction()
    data class OpenCoupons(val view: View) : CardDetailUiAction()
    data class OpenPoints(val view: View) : CardDetailUiAction()
    data class OpenNotes(val view: View) : CardDetailUiAction()
    data class OpenOffers(val view: View) : CardDetailUiAction()
    /**
     * A single shared instance, since this action carries no data.
     */
    object RequestLocationPermission : CardDetailUiAction()
    object RequestNotificationPermission : CardDetailUiAction()
    data class ShareCard(val shareUri: Uri) : CardDetailUiAction()
    object OpenHelp : CardDetailUiAction()

    data class ShowToast(val text: LocalizedText, val duration: Int = Toast.LENGTH_SHORT) : CardDetailUiAction()
    data class OpenOffer(val offer: ResourcePath, val isNew: Boolean) : CardDetailUiAction()
    data class TakeCardPicture(val view: View, val showFront: Boolean) : CardDetailUiAction()
    data class ShowCardPicture(val view: View, val front: Boolean) : CardDetailUiAction()
}
