/*
 * Callback used when a row's signup option is chosen, receiving that signup's id.
 */
package de.belnoza.ui.cards.add;

public interface SignupSelectedListener {

    void signupSelected(String signupId);

}
