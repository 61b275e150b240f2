/*
 * Holds the data for one offer row: the offer plus its validity text, opened and featured flags,
 * the section it belongs to and a sort weight kept as a string. The values are set only in the
 * constructor and have no setters. toString lists every field, for example for logging.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import de.belnoza.communication.dto.offers.Offer;

public class OfferListEntry {

    /**
     * The three list sections an offer row can be placed in.
     */
    public static enum OfferSection {
        OFFERS_FOR_CARDS, FEATURED_OFFERS, MORE_OFFERS
    }

    private String validity;
    private boolean opened;
    private boolean featured;
    private OfferSection section;
    private String sortWeight;
    private Offer offer;


    public OfferListEntry(String validity, boolean opened, boolean featured, OfferSection section, String sortWeight, Offer offer) {
        this.validity = validity;
        this.opened = opened;
        this.featured = featured;
        this.section = section;
        this.sortWeight = sortWeight;
        this.offer = offer;
    }

    public Offer getOffer() {
        return offer;
    }

    public OfferSection getSection() {
        return section;
    }

    public String getSortWeight() {
        return sortWeight;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public String toString() {
        // Both string fields are shown in single quotes; a null value appears as null without
        // quotes.
        return "OfferListEntry{" +
                "validity='" + validity + '\'' +
                ", opened=" + opened +
                ", featured=" + featured +
                ", section=" + section +
                ", sortWeight='" + sortWeight + '\'' +
                ", offer=" + offer +
                '}';
    }
}
