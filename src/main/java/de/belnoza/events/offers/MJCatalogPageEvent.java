/*
 * Pairs a MetaOffer and an OfferPage with an action string; EVENT_TYPE_SHOW and EVENT_TYPE_CLICK
 * are values defined for action, but the constructor accepts any string.
 */
package de.belnoza.events.offers;

import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.communication.dto.offers.OfferPage;

public class MJCatalogPageEvent {

    public static String EVENT_TYPE_SHOW = "show";
    /**
     * Holds the same "click" string as MJCatalogEvent.EVENT_TYPE_CLICK, so action alone does not
     * tell the two event types apart.
     */
    public static String EVENT_TYPE_CLICK = "click";

    /**
     * Package-private, so code in de.belnoza.events.offers can change these after construction.
     */
    MetaOffer offer;
    OfferPage page;
    String action;

    public MJCatalogPageEvent(MetaOffer offer, OfferPage page, String action) {
        this.offer = offer;
        this.page = page;
        this.action = action;
    }

    public MetaOffer getOffer() {
        return offer;
    }

    public OfferPage getPage() {
        return page;
    }

    public String getAction() {
        return action;
    }
}
