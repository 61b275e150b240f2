/*
 * Runnable that, when run, gives input focus to its stored view; SignupPersonalFragment.validate
 * posts one for the field it picked after validation failed.
 */
package de.belnoza.ui.signup.fragments;

import android.view.View;

class PersonalFragmentFocusRunnable implements Runnable {

    final SignupPersonalFragment fragment;
    final View focusView;

    PersonalFragmentFocusRunnable(SignupPersonalFragment fragment, View focusView) {
        this.fragment = fragment;
        this.focusView = focusView;
    }

    @Override
    public void run() {
        focusView.requestFocus();
    }
}
