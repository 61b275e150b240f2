/*
 * Analytics event for a click on a card's store homepage. It keeps the card and store it was built
 * with and passes both to the Reporter when report is called.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;

public class CardStoreHomepageClickedEvent implements AnalyticsEvent {

    private StoreCard card;
    private Store store;

    public CardStoreHomepageClickedEvent(StoreCard card, Store store) {
        this.card = card;
        this.store = store;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportCardStoreHomepageClicked(card, store);
    }
}
