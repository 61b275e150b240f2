package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Reporter;

/**
 * Reports about the closing of a points login dialog.
 */
public class LorlaRaClosedEvent implements AnalyticsEvent {

    /**
     * All fields are final, so the card, store and success flag cannot change between construction
     * and reporting.
     */
    private final StoreCard card;
    private final Store  store;
    private final boolean success;

    /**
     * Create a new lorlara closed event.
     * @param card The card of the login.
     * @param store The store of the login.
     * @param success The success status of the finish.
     */
    public LorlaRaClosedEvent(StoreCard card, Store store, boolean success) {
        this.card = card;
        this.store = store;
        this.success = success;
    }


    /**
     * Passes the success flag exactly as given at construction.
     */
    @Override
    public void report(Reporter r) {
        r.reportLorlaRaClosed(card, store, this.success);
    }
}
