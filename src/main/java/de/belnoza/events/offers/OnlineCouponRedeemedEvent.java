/*
 * Event that carries the redeemed online-coupon MetaOffer, stored as passed and never replaced
 * afterwards.
 */
package de.belnoza.events.offers;

import de.belnoza.communication.dto.offers.MetaOffer;

public class OnlineCouponRedeemedEvent {

    private MetaOffer offer;

    public OnlineCouponRedeemedEvent(MetaOffer meta_offer) {
        this.offer = meta_offer;
    }

    public MetaOffer getOffer() {
        return offer;
    }
}
