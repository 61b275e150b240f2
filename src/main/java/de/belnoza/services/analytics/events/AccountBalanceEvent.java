/*
 * Analytics event that keeps a card, a store and a success flag, and on report passes all three
 * unchanged to the reporter's account-balance method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Reporter;

public class AccountBalanceEvent implements AnalyticsEvent {

    private final StoreCard card;
    private final Store store;
    private final boolean success;

    public AccountBalanceEvent(StoreCard card, Store store, boolean success) {
        this.card = card;
        this.store = store;
        this.success = success;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportAccountBalance(card, store, success);
    }
}
