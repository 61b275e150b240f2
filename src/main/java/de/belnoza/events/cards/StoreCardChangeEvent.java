/*
 * Event carrying the store card that changed, fixed at construction with no setter.
 */
package de.belnoza.events.cards;

import de.belnoza.greendomain.StoreCard;

public class StoreCardChangeEvent {
    private StoreCard card;

    public StoreCardChangeEvent(StoreCard card) {
        this.card = card;
    }

    public StoreCard getCard() {
        return card;
    }
}
