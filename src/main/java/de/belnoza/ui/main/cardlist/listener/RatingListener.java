package de.belnoza.ui.main.cardlist.listener;

import de.belnoza.ui.main.cardlist.presenter.CardListActionHintHelper;

/**
 * Callbacks from the rating hint. submitRating receives one AppRating; rateLater receives nothing.
 */
public interface RatingListener {

    /**
     * A rating option has been tapped
     * @param rating the rating {@link CardListActionHintHelper.AppRating}
     */
    void submitRating(CardListActionHintHelper.AppRating rating);

    /**
     * Tapping "Rate later" option
     */
    void rateLater();

}
