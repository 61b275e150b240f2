/*
 * Opening signup step that only shows the description text from the keeper's signup info; it
 * always passes validation and keeps no state, so moving on from it is never blocked.
 */
package de.belnoza.ui.signup.fragments;

import android.widget.TextView;

import butterknife.InjectView;

import de.belnoza.R;

public final class SignupIntroFragment extends SignupBaseFragment {

    @InjectView(R.id.signup_intro_description)
    TextView descriptionText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signup_intro;
    }

    @Override
    public void updateUi() {
        descriptionText.setText(signupStateKeeper.getSignupInfo().getDescriptionText());
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void keepState() {
    }
}
