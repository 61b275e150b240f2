/*
 * Event that carries the liked MetaOffer, stored as passed and never replaced.
 */
package de.belnoza.events.offers;

import de.belnoza.communication.dto.offers.MetaOffer;

public class CouponLikedEvent {

    private MetaOffer offer;

    public CouponLikedEvent(MetaOffer offer) {
        this.offer = offer;
    }

    public MetaOffer getOffer() {
        return offer;
    }
}
