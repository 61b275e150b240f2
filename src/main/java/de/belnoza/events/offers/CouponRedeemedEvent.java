/*
 * Event that carries the redeemed MetaOffer, stored as passed and never replaced.
 */
package de.belnoza.events.offers;

import de.belnoza.communication.dto.offers.MetaOffer;

public class CouponRedeemedEvent {

    private MetaOffer offer;

    public CouponRedeemedEvent(MetaOffer meta_offer) {
        this.offer = meta_offer;
    }

    public MetaOffer getOffer() {
        return offer;
    }
}
