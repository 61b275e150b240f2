/*
 * Event carrying a newly created store card together with its store; both are set only in the
 * constructor and read through getters.
 */
package de.belnoza.events.cards;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

public class StoreCardCreatedEvent {
    private StoreCard card;
    private Store store;

    public StoreCardCreatedEvent(StoreCard card, Store store) {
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
