/*
 * Lists the actions the card list asks its host to start, such as sharing or editing a card.
 */
package de.belnoza.ui.main.cardlist.listener;

import de.belnoza.db.StoreCard;

public interface CardListCallback {
    void startAppRate();
    void startAppFeedback();
    void startAppShare();
    void startBackup();
    void startSignup(String referralLink);
    void editCard(StoreCard card);
}
