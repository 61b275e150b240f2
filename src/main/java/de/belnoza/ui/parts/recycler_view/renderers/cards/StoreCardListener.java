/*
 * Callback for taps and long presses on a store card.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards;

import android.view.View;

import de.belnoza.db.StoreCard;

public interface StoreCardListener {

    void onStoreCardLongClicked(StoreCard storeCard);

    /**
     * clickedView is the view that was tapped.
     */
    void onStoreCardClicked(StoreCard storeCard, View clickedView);

}
