/*
 * Callbacks the offer list view raises: open an offer with its image view, add a card, request
 * location permission.
 */
package de.belnoza.ui.main.offerlist.listener;

import android.view.View;

import de.belnoza.communication.dto.offers.Offer;

public interface OfferListViewListener {

    void openOffer(Offer offer, View imageView);

    void onAddCardButtonClicked();

    void requestLocationPermission();

}
