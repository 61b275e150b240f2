/*
 * Receives the view on resume and is told when the activity pauses.
 */
package de.belnoza.ui.adac;

public interface ADACSignupPresenter {

    void onResume(final ADACSignupView view);

    void onPause();

}
