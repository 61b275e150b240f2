/*
 * Event carrying a store card whose store info changed; the card is fixed at construction.
 */
package de.belnoza.events.cards;

import de.belnoza.greendomain.StoreCard;

public class StoreInfoChangeEvent {
    private StoreCard card;

    public StoreInfoChangeEvent(StoreCard card) {
        this.card = card;
    }

    public StoreCard getCard() {
        return card;
    }
}
