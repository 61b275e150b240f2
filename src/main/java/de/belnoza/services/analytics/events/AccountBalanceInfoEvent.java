/*
 * Analytics event that keeps a card, a store and a cancel flag, and on report hands all three, in
 * that order, to the reporter's method for the balance info display.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Reporter;

public class AccountBalanceInfoEvent implements AnalyticsEvent {

    private final StoreCard card;
    private final Store store;
    private final boolean cancel;

    public AccountBalanceInfoEvent(StoreCard card, Store store, boolean cancel) {
        this.card = card;
        this.store = store;
        this.cancel = cancel;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportAccountBalanceInfoDisplayed(card, store, cancel);
    }
}
