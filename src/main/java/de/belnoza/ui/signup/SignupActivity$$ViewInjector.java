/*
 * ButterKnife view binder for SignupActivity. inject looks up each required view by resource id in
 * the given source, casts it to the field's widget type and stores it in the activity, then wires
 * the submit button's click to submit(). reset nulls the same seventeen view fields. inject needs
 * the layout holding these ids to exist already, and after reset the fields stay null until inject
 * runs again.
 */
package de.belnoza.ui.signup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.DatePickerView;

public class SignupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignupActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source. A view
    // of another class makes the following cast throw ClassCastException. The providerLogo id
    // fills the field named bannerImage.
    view = finder.findRequiredView(source, R.id.providerLogo, "field 'bannerImage'");
    target.bannerImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.signup_tos_belnoza, "field 'agbCheckbox'");
    target.agbCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.signup_tos_retailer, "field 'contactCheckbox'");
    target.contactCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.description_title, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
    target.descriptionText = (TextView) view;
    view = finder.findRequiredView(source, R.id.signup_scrollview, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.signup_title_spinner, "field 'titleSpinner'");
    target.titleSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.signup_salutation_spinner, "field 'salutationSpinner'");
    target.salutationSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.signup_forename, "field 'forename'");
    target.forename = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_surname, "field 'surname'");
    target.surname = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_street_and_number, "field 'street'");
    target.street = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_address_additional, "field 'addressAdditional'");
    target.addressAdditional = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_plz, "field 'postalCode'");
    target.postalCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_city, "field 'city'");
    target.city = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_mail, "field 'mail'");
    target.mail = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_telephone, "field 'telephone'");
    target.telephone = (EditText) view;
    view = finder.findRequiredView(source, R.id.signup_birthday, "field 'birthday'");
    target.birthday = (DatePickerView) view;
    // The submit button is not kept in a field; only its listener refers back to target, so a
    // click calls the activity's submit() and the clicked view is ignored.
    view = finder.findRequiredView(source, R.id.signup_submit_button, "method 'submit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only field references are cleared; the click listener set in inject stays attached to the
   * submit button.
   */
  public static void reset(SignupActivity target) {
    target.bannerImage = null;
    target.agbCheckbox = null;
    target.contactCheckbox = null;
    target.titleText = null;
    target.descriptionText = null;
    target.scrollView = null;
    target.titleSpinner = null;
    target.salutationSpinner = null;
    target.forename = null;
    target.surname = null;
    target.street = null;
    target.addressAdditional = null;
    target.postalCode = null;
    target.city = null;
    target.mail = null;
    target.telephone = null;
    target.birthday = null;
  }
}
