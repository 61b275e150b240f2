/*
 * Callback that receives the id of a preset store the user picked.
 */
package de.belnoza.ui.cards.edit;

public interface PresetStoresSuggestionSelectionListener {

    void storeSelected(long storeId);

}
