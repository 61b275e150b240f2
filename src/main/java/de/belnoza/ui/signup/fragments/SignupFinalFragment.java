/*
 * Last signup step, with two spinners and two consent checkboxes whose contents come from the
 * shared signupStateKeeper. updateUi fills the widgets from the keeper, validate marks unchecked
 * consents with German error texts and schedules a focus request, and keepState writes checkbox
 * states and spinner choices back to the keeper so that a later updateUi can restore them.
 */
package de.belnoza.ui.signup.fragments;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.InjectView;

import de.belnoza.R;
import de.belnoza.communication.dto.app_state.FormField.FormKey;

public final class SignupFinalFragment extends SignupBaseFragment {

    @InjectView(R.id.signup_final_closest_store)
    Spinner closestStore;
    @InjectView(R.id.signup_final_welches_motorrad)
    Spinner welchesMotorrad;
    @InjectView(R.id.signup_final_tos_belnoza)
    CheckBox tosBelnoza;
    @InjectView(R.id.signup_final_tos_retailer)
    CheckBox tosRetailer;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_signup_final;
    }

    @Override
    public void updateUi() {
        setupSpinner(FormKey.CLOSEST_STORE, closestStore);
        setupSpinner(FormKey.WELCHES_MOTORRAD, welchesMotorrad);
        // Both consent labels get LinkMovementMethod so link spans in their text react to taps;
        // only the AGB text is parsed as HTML first.
        tosRetailer.setText(signupStateKeeper.getSignupInfo().getContactText());
        tosRetailer.setMovementMethod(LinkMovementMethod.getInstance());
        tosBelnoza.setText(Html.fromHtml(signupStateKeeper.getSignupInfo().getAgbText()));
        tosBelnoza.setMovementMethod(LinkMovementMethod.getInstance());
        tosRetailer.setChecked(signupStateKeeper.isTosRetailer());
        tosBelnoza.setChecked(signupStateKeeper.isTosBelnoza());

        // A stored id of -1 skips the restore and leaves the spinner's current selection; any
        // other id is used as the position to select.
        if (signupStateKeeper.getClosestStoreId() != -1) {
            closestStore.setSelection(signupStateKeeper.getClosestStoreId());
        }
        if (signupStateKeeper.getWelchesMotorradId() != -1) {
            welchesMotorrad.setSelection(signupStateKeeper.getWelchesMotorradId());
        }
    }

    @Override
    public boolean validate() {
        boolean isValid = true;
        View focusView = null;

        if (!tosRetailer.isChecked()) {
            tosRetailer.setError("Bitte stimmen Sie der Kontaktaufnahme zu.");
            focusView = tosRetailer;
        } else {
            tosRetailer.setError(null);
        }
        if (!tosBelnoza.isChecked()) {
            tosBelnoza.setError("Bitte akzeptieren Sie die AGB zur Vorteilskarte und die Datenschutzbestimmungen von Belnoza.");
            focusView = tosBelnoza;
        } else {
            tosBelnoza.setError(null);
        }

        if (focusView != null) {
            isValid = false;
            // Focus is requested through post, so it happens on a later pass of the view's message
            // queue rather than inside this call.
            focusView.post(new FinalFragmentFocusRunnable(this, focusView));
        }

        return isValid;
    }

    @Override
    public void keepState() {
        signupStateKeeper.setTosRetailer(tosRetailer.isChecked());
        signupStateKeeper.setTosBelnoza(tosBelnoza.isChecked());
        // Name and position are stored together so updateUi can reselect the spinner by position.
        if(welchesMotorrad.getSelectedItem() != null) {
            signupStateKeeper.setWelchesMotorrad(welchesMotorrad.getSelectedItem().toString());
            signupStateKeeper.setWelchesMotorradId(welchesMotorrad.getSelectedItemPosition());
        } else {
            signupStateKeeper.setWelchesMotorrad(null);
        }
        if(closestStore.getSelectedItem() != null) {
            signupStateKeeper.setClosestStore(closestStore.getSelectedItem().toString());
            signupStateKeeper.setClosestStoreId(closestStore.getSelectedItemPosition());
        } else {
            signupStateKeeper.setClosestStore(null);
        }
    }
}
