/*
 * Event that carries a StoreCard and a Store for showing scanning problems; both are stored as
 * passed, null included, and have no setters.
 */
package de.belnoza.events.display;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

public class DisplayScanningProblems {

    private StoreCard card;
    private Store store;

    public DisplayScanningProblems(StoreCard card, Store store) {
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
