package de.belnoza.ui.main.cardlist.listener;

import android.support.annotation.NonNull;
import android.view.View;

import de.belnoza.db.StoreCard;

public interface StoreCardListener {

    /**
     * Called when a store card has been clicked
     *
     * @param card the clicked card
     */
    void onStoreCardClicked(@NonNull StoreCard card, @NonNull View clickedView);

    /**
     * The long-click variant. Unlike onStoreCardClicked, it receives no view.
     */
    void onStoreCardLongClicked(@NonNull StoreCard card);
}
