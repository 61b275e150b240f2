package de.belnoza.services.cards;

/**
 * An item together with its profile.
 */
public interface Profileable<S, C> {

    /**
     * S is the item type and C its profile type.
     */
    S getItem();

    C getProfile();

}
