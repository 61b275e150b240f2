/*
 * Names the three ways an offer list can be filtered.
 */
package de.belnoza.services.offers;

public enum OfferFilteringMode {
    ALL,
    FAVORITES,
    NEW
}
