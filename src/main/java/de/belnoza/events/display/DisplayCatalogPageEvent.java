/*
 * Event that holds a Catalog and an OfferPage to display, stored as passed with no setters.
 */
package de.belnoza.events.display;

import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.OfferPage;

public class DisplayCatalogPageEvent {

    /**
     * The Catalog lives in a field named offer and comes back from getOffer.
     */
    private Catalog offer;
    private OfferPage page;

    public DisplayCatalogPageEvent(Catalog offer, OfferPage page) {
        this.offer = offer;
        this.page = page;
    }

    public Catalog getOffer() {
        return offer;
    }

    public OfferPage getPage() {
        return page;
    }
}
