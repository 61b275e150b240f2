/*
 * Binds the activity's view fields to views found in a source, and later clears them. inject looks
 * up each view by id through the finder, casts it to the field's type and assigns it; a view that
 * cannot be found makes the lookup fail, and the quoted text names the field in that error. reset
 * nulls exactly the fields that inject assigns, so a field added to one method also has to be
 * added to the other.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import de.belnoza.ui.parts.DatePickerView;

public class PointsActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final PointsActivity target, Object source) {
    View view;
    target.toolbar = (Toolbar) finder.findRequiredView(source, 2131755097, "field 'toolbar'");
    target.header = finder.findRequiredView(source, 2131755202, "field 'header'");
    // The register button is both stored and given a click listener that forwards to
    // onRegisterClicked, so the click handler is attached anew on each inject call.
    view = finder.findRequiredView(source, 2131755525, "field 'registerButton' and method 'onRegisterClicked'");
    target.registerButton = (Button) view;
    // The listener captures the final target parameter, so it calls the activity that was passed
    // in.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onRegisterClicked();
        }
      });
    target.allowCheckbox = (AppCompatCheckBox) finder.findRequiredView(source, 2131755524, "field 'allowCheckbox'");
    target.passwordText = (MaterialEditText) finder.findRequiredView(source, 2131755523, "field 'passwordText'");
    target.pinText = (EditText) finder.findRequiredView(source, 2131755514, "field 'pinText'");
    target.lastNameText = (EditText) finder.findRequiredView(source, 2131755515, "field 'lastNameText'");
    target.postalCodeText = (EditText) finder.findRequiredView(source, 2131755516, "field 'postalCodeText'");
    target.birthdayDatePicker = (DatePickerView) finder.findRequiredView(source, 2131755517, "field 'birthdayDatePicker'");
    target.emailText = (EditText) finder.findRequiredView(source, 2131755518, "field 'emailText'");
    target.phonenumberText = (EditText) finder.findRequiredView(source, 2131755519, "field 'phonenumberText'");
    target.cpfText = (EditText) finder.findRequiredView(source, 2131755520, "field 'cpfText'");
    target.usernameText = (EditText) finder.findRequiredView(source, 2131755521, "field 'usernameText'");
    target.creditcardText = (EditText) finder.findRequiredView(source, 2131755522, "field 'creditcardText'");
  }

  /**
   * Drops the references to every view set by inject; it does not remove the click listener
   * attached to the register button.
   */
  public static void reset(PointsActivity target) {
    target.toolbar = null;
    target.header = null;
    target.registerButton = null;
    target.allowCheckbox = null;
    target.passwordText = null;
    target.pinText = null;
    target.lastNameText = null;
    target.postalCodeText = null;
    target.birthdayDatePicker = null;
    target.emailText = null;
    target.phonenumberText = null;
    target.cpfText = null;
    target.usernameText = null;
    target.creditcardText = null;
  }
}
