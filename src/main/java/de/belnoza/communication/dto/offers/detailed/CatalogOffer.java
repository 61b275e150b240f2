/*
 * An offer whose extra content is a list of OfferPage entries. The list starts empty, and the
 * getter hands out that same list for callers to read or fill.
 */
package de.belnoza.communication.dto.offers.detailed;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;

import java.util.ArrayList;
import java.util.List;

public class CatalogOffer extends Offer {

    private static final long serialVersionUID = 8733136289563305171L;

    private final List<OfferPage> pages = new ArrayList<>();

    public List<OfferPage> getPages() {
        return pages;
    }

}
