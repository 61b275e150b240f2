/*
 * Records whether an offer has been opened or redeemed, reports those states and reports when the
 * offer was redeemed.
 */
package de.belnoza.services.offers.state;

import de.belnoza.communication.dto.offers.Offer;

public interface OfferStateService {

  void trackOpen(Offer aOffer);

  void trackRedeem(Offer aOffer);

  boolean isOpened(Offer aOffer);

  boolean isRedeemed(Offer aOffer);

  long getRedeemTime(Offer aOffer);

}
