/*
 * Event asking for a card's customer id to be shown, carrying the card and its store, both set
 * only in the constructor.
 */
package de.belnoza.events.display;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

public class DisplayCustomerIdEvent {

    private StoreCard card;
    private Store store;

    public DisplayCustomerIdEvent(StoreCard card, Store store) {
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
