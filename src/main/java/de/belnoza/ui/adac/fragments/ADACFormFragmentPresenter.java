/*
 * Implemented by the signup activity and shared by the form pages for registering and sending
 * events.
 */
package de.belnoza.ui.adac.fragments;

import de.belnoza.ui.adac.ADACSignupInputEvent;

public interface ADACFormFragmentPresenter {

    void bindProductNameView(ADACProductAndNameView view);

    void bindAddressView(ADACAddressView view);

    void handleInputEvent(ADACSignupInputEvent e);
}
