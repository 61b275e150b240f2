/*
 * Runnable that, when run, gives input focus to its stored view; SignupFinalFragment.validate
 * posts one for the consent checkbox that failed.
 */
package de.belnoza.ui.signup.fragments;

import android.view.View;

class FinalFragmentFocusRunnable implements Runnable {

    final SignupFinalFragment fragment;
    final View focusView;

    FinalFragmentFocusRunnable(SignupFinalFragment fragment, View focusView) {
        this.fragment = fragment;
        this.focusView = focusView;
    }

    @Override
    public void run() {
        focusView.requestFocus();
    }
}
