/*
 * Gives typed access to the phone-number entry of the MFA setup: two text inputs, the error hint,
 * the submit button and the country code picker. bind looks them up one by one under the root and
 * stops at the first missing view, throwing an exception that names it; only when all five are
 * found is the root cast and the binding built.
 */
package de.belnoza.belnoza.feature.account.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import de.belnoza.belnoza.R;
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView;

/**
 * View binding of layout mfa_setup_phone_view (phone-number entry of the MFA setup).
 */
public final class GalreTroViewBinding implements ViewBinding {

  /**
   * The root cast to LinearLayout in bind; getRoot returns it unchanged.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextInputEditText phoneCodeInputEdit;

  @NonNull public final HintView phoneErrorHint;

  @NonNull public final TextInputEditText phoneNumberInputEdit;

  @NonNull public final MaterialButton phoneNumberSubmit;

  @NonNull public final CountryCodePicker registerPhoneCountryCodePicker;

  private GalreTroViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText phoneCodeInputEdit, @NonNull HintView phoneErrorHint,
      @NonNull TextInputEditText phoneNumberInputEdit, @NonNull MaterialButton phoneNumberSubmit,
      @NonNull CountryCodePicker registerPhoneCountryCodePicker) {
    this.rootView = rootView;
    this.phoneCodeInputEdit = phoneCodeInputEdit;
    this.phoneErrorHint = phoneErrorHint;
    this.phoneNumberInputEdit = phoneNumberInputEdit;
    this.phoneNumberSubmit = phoneNumberSubmit;
    this.registerPhoneCountryCodePicker = registerPhoneCountryCodePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each constructor argument must be non-null, so any missing view aborts the whole bind rather
   * than leaving a null field.
   */
  @NonNull
  public static GalreTroViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    // Every break leaves this block and falls through to the throw below; the return inside is
    // reached only when no lookup failed.
    missingId: {
      // Lookup order is code input, error hint, number input, submit button, country picker; with
      // the first two present and the number input missing, the message names
      // phone_number_input_edit.
      id = R.id.phone_code_input_edit;
      TextInputEditText phoneCodeInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeInputEdit == null) {
        break missingId;
      }

      id = R.id.phone_error_hint;
      HintView phoneErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorHint == null) {
        break missingId;
      }

      id = R.id.phone_number_input_edit;
      TextInputEditText phoneNumberInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputEdit == null) {
        break missingId;
      }

      id = R.id.phone_number_submit;
      MaterialButton phoneNumberSubmit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberSubmit == null) {
        break missingId;
      }

      id = R.id.register_phone_country_code_picker;
      CountryCodePicker registerPhoneCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneCountryCodePicker == null) {
        break missingId;
      }

      // The root cast runs only now, so a missing child is always reported before a wrong root
      // type.
      return new GalreTroViewBinding((LinearLayout) rootView, phoneCodeInputEdit, phoneErrorHint,
          phoneNumberInputEdit, phoneNumberSubmit, registerPhoneCountryCodePicker);
    }
    // Turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
