/*
 * Callback receiving the id of the store picked from the list.
 */
package de.belnoza.ui.cards.add;

public interface StoreSelectedListener {
    void storeSelected(long storeId);
}
