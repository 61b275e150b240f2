/*
 * Callback with two events: opening an offer, passed along with a View, and a click on the
 * add-card button.
 */
package de.belnoza.ui.main.offerlist.listener;

import android.view.View;

import de.belnoza.communication.dto.offers.Offer;

public interface OfferListener {
    void openOffer(Offer offer, View addButton);

    void onAddCardButtonClicked();
}
