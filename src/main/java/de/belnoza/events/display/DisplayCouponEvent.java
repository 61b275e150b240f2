/*
 * Event that carries one MetaOffer to display as a coupon, stored as passed.
 */
package de.belnoza.events.display;

import de.belnoza.communication.dto.offers.MetaOffer;

public class DisplayCouponEvent {

    private MetaOffer offer;

    public DisplayCouponEvent(MetaOffer offer) {
        this.offer = offer;
    }

    public MetaOffer getOffer() {
        return offer;
    }
}
