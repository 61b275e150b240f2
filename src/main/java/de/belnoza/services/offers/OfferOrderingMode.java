/*
 * Names the five keys by which an offer list can be ordered.
 */
package de.belnoza.services.offers;

public enum OfferOrderingMode {
    PROVIDER,
    LAST_DELIVERED,
    VALID_UNTIL,
    VALID_FROM,
    LIKES
}
