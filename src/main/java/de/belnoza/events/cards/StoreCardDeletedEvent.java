/*
 * Event carrying the deleted store cards as a list: empty, holding one card, or the caller's own
 * list, which is stored without copying, so later changes to it show here.
 */
package de.belnoza.events.cards;

import de.belnoza.greendomain.StoreCard;

import java.util.ArrayList;
import java.util.List;

public class StoreCardDeletedEvent {
    private List<StoreCard> cards;

    public StoreCardDeletedEvent() {
        this.cards = new ArrayList<>();
    }

    public StoreCardDeletedEvent(StoreCard card) {
        this.cards = new ArrayList<>();
        cards.add(card);
    }

    public StoreCardDeletedEvent(List<StoreCard> cards) {
        this.cards = cards;
    }

    public List<StoreCard> getCards() {
        return cards;
    }
}
