/*
 * Callback receiving the signup URL string when a signup is selected.
 */
package de.belnoza.ui.cards.stores.listener;

public interface SignupSelectedListener {
    void signupSelected(String signupUrl);
}
