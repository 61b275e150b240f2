/*
 * Receives taps on action hint buttons. yes and dismiss carry the hint's type, while the two
 * rating callbacks carry the AppRating that a follow-up hint was built for.
 */
package de.belnoza.ui.main.cardlist.listener;

import de.belnoza.services.action_hint.ActionHintType;
import de.belnoza.ui.main.cardlist.presenter.CardListActionHintHelper;

/**
 * Listener for action hints of type {@link de.belnoza.ui.main.cardlist.models.ActionHintEpoxyModel}
 *
 */
public interface ActionHintListener {

    void yes(ActionHintType type);

    void dismiss(ActionHintType type);

    void ratingSecondaryActionYes(CardListActionHintHelper.AppRating rating);

    void ratingSecondaryActionDismiss(CardListActionHintHelper.AppRating rating);

}
