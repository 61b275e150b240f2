package de.belnoza.services.cards;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.stores.StoreManager;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders greenDAO store cards for StoreCardPersistenceManager: LAST_USED and FREQUENCY put the most
 * recent or most used card first (a null count counts as 0); NAME sorts ascending by the card's
 * store name, looked up through the store manager, or by the card's own label when its store is
 * not found.
 */
public class StoreCardComparator implements Comparator<StoreCard> {

    private final CardOrderingMode mode;
    private final StoreManager storeManager;
    private final Collator collator = Collator.getInstance();

    public StoreCardComparator(CardOrderingMode mode, StoreManager storeManager) {
        this.mode = mode;
        this.storeManager = storeManager;
    }

    @Override
    public int compare(StoreCard lhs, StoreCard rhs) {
        switch (mode) {
            case LAST_USED:
                return Long.compare(valueOf(rhs.getLastUsed()), valueOf(lhs.getLastUsed()));
            case FREQUENCY:
                return Long.compare(valueOf(rhs.getClicked()), valueOf(lhs.getClicked()));
            default:
                return collator.compare(nameOf(lhs), nameOf(rhs));
        }
    }

    private static long valueOf(Number n) {
        return n == null ? 0 : n.longValue();
    }

    private String nameOf(StoreCard card) {
        Store store = card.getStoreId() == null ? null : storeManager.getById(card.getStoreId());
        if (store != null && store.getName() != null) {
            return store.getName();
        }
        return card.getCustomLabel() == null ? "" : card.getCustomLabel();
    }
}
