/*
 * Analytics event that holds a store, a card and an input id, and passes all three unchanged to
 * the reporter's unexpected-input-id callback when report is called.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Reporter;

public class CardCreatedWithUnexpectedInputIdEvent implements AnalyticsEvent {


    private Store store;
    private StoreCard card;
    private String inputId;

    public CardCreatedWithUnexpectedInputIdEvent(Store store, StoreCard card, String inputId) {
        this.store = store;
        this.card = card;
        this.inputId = inputId;
    }

    @Override
    public void report(Reporter r) {
        r.reportCardCreatedWithUnexpectedInputId(store, card, inputId);
    }
}
