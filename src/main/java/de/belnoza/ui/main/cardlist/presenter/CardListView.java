/*
 * Operations called on the card list view: applying a whole view state, opening pass or loyalty
 * card details from a source view, and starting signup, card editing, rating, feedback, sharing
 * and account registration.
 */
package de.belnoza.ui.main.cardlist.presenter;

import android.view.View;

import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.passbook.PassPlus;
import de.belnoza.syncclient.path.ResourcePath;

public interface CardListView {

    void setViewState(CardListViewState viewState);

    void openPassDetail(PassPlus pass, View source);

    void openLoyaltyCardDetail(LoyaltyCardPlus plus, View view);

    void enableSelveVio();

    void startSignup(String loyaltyCardId);

    void startEditCard(ResourcePath path);

    void startAppRate();

    void startAppFeedback();

    void startAppShare();

    void openAccountRegistration();
}
