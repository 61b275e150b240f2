package de.belnoza.services.cards;

/**
 * Modes by which the card list can be ordered.
 */
public enum CardOrderingMode {
    /**
     * Ordering criteria for the card list.
     */
    NAME, LAST_USED, FREQUENCY
}
