/*
 * Event that holds a Catalog and an OfferPage for a liked page, stored as passed (null included),
 * with no setters.
 */
package de.belnoza.events;

import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.OfferPage;

public class CatalogPageLikedEvent {

    /**
     * The Catalog is kept in a field named offer and returned by getOffer.
     */
    private Catalog offer;
    private OfferPage page;

    public CatalogPageLikedEvent(Catalog offer, OfferPage page) {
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
