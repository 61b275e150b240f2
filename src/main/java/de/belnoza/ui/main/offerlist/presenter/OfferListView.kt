/*
 * Callbacks a presenter uses to push list state, open an offer, start adding a card and request
 * location permission.
 */
package de.belnoza.ui.main.offerlist.presenter

import android.view.View

import de.belnoza.communication.dto.offers.Offer

interface OfferListView {

    fun setViewState(viewState: OfferListViewState)
    fun openOffer(offer: Offer, offerView: View)
    fun onAddCardButtonClicked()
    fun requestLocationPermission()
}
