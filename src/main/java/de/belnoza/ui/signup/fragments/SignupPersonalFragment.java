/*
 * Personal-details signup step: salutation and title spinners plus name, e-mail and phone fields,
 * all backed by signupStateKeeper. updateUi sets up the widgets by form key, then restores saved
 * values and prefills the e-mail when none is saved. validate requires last name, first name, a
 * salutation, an e-mail accepted by BelnozaInputHelper and a phone number, and it posts a focus
 * request for a failing field. keepState copies every widget value back to the keeper.
 */
package de.belnoza.ui.signup.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import de.belnoza.R;
import de.belnoza.communication.dto.app_state.FormField.FormKey;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.BelnozaInputHelper;

public final class SignupPersonalFragment extends SignupBaseFragment {

    @InjectView(R.id.signup_personal_salutation)
    Spinner salutation;
    @InjectView(R.id.signup_personal_title)
    Spinner title;
    @InjectView(R.id.signup_personal_first_name)
    EditText firstName;
    @InjectView(R.id.signup_personal_last_name)
    EditText lastName;
    @InjectView(R.id.signup_personal_email)
    EditText email;
    @InjectView(R.id.signup_personal_telephone)
    EditText telephone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signup_personal;
    }

    @Override
    public void updateUi() {
        setupSpinner(FormKey.SALUTATION, salutation);
        setupSpinner(FormKey.TITLE, title);
        setupText(FormKey.FIRST_NAME, firstName);
        setupText(FormKey.LAST_NAME, lastName);
        setupText(FormKey.EMAIL, email);
        setupText(FormKey.PHONE, telephone);

        // Saved spinner positions are reapplied only when they are not -1; otherwise the current
        // selection stays.
        if (signupStateKeeper.getSalutionId() != -1) {
            salutation.setSelection(signupStateKeeper.getSalutionId());
        }
        if (signupStateKeeper.getTitleId() != -1) {
            title.setSelection(signupStateKeeper.getTitleId());
        }
        firstName.setText(signupStateKeeper.getFirstName());
        lastName.setText(signupStateKeeper.getLastName());
        if (TextUtils.isEmpty(signupStateKeeper.getEmail())) {
            // prefill with the stored Stocloud user if it is an e-mail address, else the Google account
            String storedStocloudUser = "";
            // Because of &&, the assignment inside the condition runs only when the key exists,
            // and the loaded value is then tested for an @; a missing key or a value without one
            // falls back to the Google account mail.
            if (SharedPrefHelper.exists("stocloud_user",
                    getActivity().getApplicationContext())
                    && (storedStocloudUser = SharedPrefHelper.loadString("stocloud_user",
                    getActivity().getApplicationContext())).contains("@")) {
                email.setText(storedStocloudUser);
            } else {
                String googleUser = BelnozaInputHelper
                        .getGoogleAccountMail(getActivity().getApplicationContext());
                email.setText(googleUser);
            }
        } else {
            email.setText(signupStateKeeper.getEmail());
        }
        telephone.setText(signupStateKeeper.getPhone());
    }

    @Override
    public boolean validate() {
        boolean isValid = true;
        View focusView = null;

        // Checks run last name, first name, salutation, e-mail, phone, and each failure overwrites
        // focusView, so the last failing field wins: with last name and phone both empty, focus
        // goes to telephone.
        if (lastName.getText().length() < 1) {
            lastName.setError("Wir ben\u00f6tigen Ihren Nachnamen.");
            focusView = lastName;
        } else {
            lastName.setError(null);
        }

        if (firstName.getText().length() < 1) {
            firstName.setError("Wir ben\u00f6tigen Ihren Vornamen.");
            focusView = firstName;
        } else {
            firstName.setError(null);
        }

        // A salutation whose selected item text is empty counts as missing; the error is set on
        // the spinner's selected view, which is cast to TextView.
        if (salutation.getSelectedItem().toString().equals("")) {
            ((TextView) salutation.getSelectedView()).setError(
                    "Wir ben\u00f6tigen Ihre Anrede.");
            focusView = salutation;
        } else {
            ((TextView) salutation.getSelectedView()).setError(null);
        }

        if (!BelnozaInputHelper.isValidEmail(email.getText())) {
            email.setError("Wir ben\u00f6tigen Ihre E-Mail Adresse.");
            focusView = email;
        } else {
            email.setError(null);
        }

        // Any non-empty phone text passes; no format is checked here.
        if (telephone.getText().length() == 0) {
            telephone.setError("Wir ben\u00f6tigen Ihre Telefonnummer.");
            focusView = telephone;
        } else {
            telephone.setError(null);
        }

        if (focusView != null) {
            isValid = false;
            // Posting defers requestFocus to the view's message queue instead of calling it inside
            // validate.
            focusView.post(new PersonalFragmentFocusRunnable(this, focusView));
        }

        return isValid;
    }

    @Override
    public void keepState() {
        // Spinner text and position are saved side by side; updateUi reselects by the position.
        signupStateKeeper.setSalutation(salutation.getSelectedItem().toString());
        signupStateKeeper.setSalutionId(salutation.getSelectedItemPosition());
        signupStateKeeper.setTitle(title.getSelectedItem().toString());
        signupStateKeeper.setTitleId(title.getSelectedItemPosition());
        signupStateKeeper.setFirstName(firstName.getText().toString());
        signupStateKeeper.setLastName(lastName.getText().toString());
        signupStateKeeper.setEmail(email.getText().toString());
        signupStateKeeper.setPhone(telephone.getText().toString());
    }
}
