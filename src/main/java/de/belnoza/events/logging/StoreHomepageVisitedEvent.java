/*
 * Logging event that records a StoreCard and a Store when a store homepage is visited; both are
 * stored as passed and have no setters.
 */
package de.belnoza.events.logging;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

public class StoreHomepageVisitedEvent {

    private StoreCard card;
    private Store store;

    public StoreHomepageVisitedEvent(StoreCard card, Store store) {
        this.card = card;
        this.store = store;
    }


    public StoreCard getCard() {
        return card;
    }

    public Store getStore() {
        return store;
    }

}
