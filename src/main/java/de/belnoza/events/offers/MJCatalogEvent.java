/*
 * Pairs a MetaOffer with an action string; EVENT_TYPE_IMPRESSION and EVENT_TYPE_CLICK give two
 * values for action, though the constructor takes any string unchecked.
 */
package de.belnoza.events.offers;

import de.belnoza.communication.dto.offers.MetaOffer;

public class MJCatalogEvent {

    public static String EVENT_TYPE_IMPRESSION = "impression";
    public static String EVENT_TYPE_CLICK = "click";

    private MetaOffer offer;
    private String action;

    public MJCatalogEvent(MetaOffer offer, String action) {
        this.offer = offer;
        this.action = action;
    }

    public MetaOffer getOffer() {
        return offer;
    }

    public String getAction() {
        return action;
    }
}
