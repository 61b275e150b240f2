/*
 * Callbacks the web signup fragment sends to its host: a finished transaction with or without a
 * card id, view registration, and toolbar input events.
 */
package de.belnoza.ui.adac.fragments;

import de.belnoza.ui.adac.ADACSignupInputEvent;

public interface ADACWebFragmentPresenter {

    void onWebTransactionFinishedWithoutCardId();

    void onWebTransactionFinishedWithCardId(String cardId);

    void bindWebFragmentView(ADACWebFragmentView webFragment);

    void handleInputEvent(ADACSignupInputEvent event);
}
