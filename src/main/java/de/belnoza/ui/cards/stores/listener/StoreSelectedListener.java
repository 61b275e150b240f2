/*
 * Callback that FrequentlyAddedStoreModel invokes with its own id when it is clicked.
 */
package de.belnoza.ui.cards.stores.listener;

public interface StoreSelectedListener {
    void storeSelected(long storeId);
}
