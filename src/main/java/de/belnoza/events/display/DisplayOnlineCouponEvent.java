/*
 * Event that carries one MetaOffer to display as an online coupon, stored as passed.
 */
package de.belnoza.events.display;

import de.belnoza.communication.dto.offers.MetaOffer;

public class DisplayOnlineCouponEvent {

    private MetaOffer offer;

    public DisplayOnlineCouponEvent(MetaOffer offer) {
        this.offer = offer;
    }

    public MetaOffer getOffer() {
        return offer;
    }
}
