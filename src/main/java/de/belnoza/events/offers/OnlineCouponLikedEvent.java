/*
 * Event that carries the liked online-coupon MetaOffer, stored as passed and never replaced.
 */
package de.belnoza.events.offers;

import de.belnoza.communication.dto.offers.MetaOffer;

public class OnlineCouponLikedEvent {

    private MetaOffer offer;

    public OnlineCouponLikedEvent(MetaOffer meta_offer) {
        this.offer = meta_offer;
    }

    public MetaOffer getOffer() {
        return offer;
    }
}
