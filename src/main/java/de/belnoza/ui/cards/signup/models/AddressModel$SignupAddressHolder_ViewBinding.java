/*
 * Binds each view field of AddressModel.SignupAddressHolder to a view found in a source view, and
 * clears those fields again on request. The constructor does one lookup per field and writes the
 * result straight into the holder. Each lookup passes a resource id, a description naming the
 * field, and the class the field expects. The holder is kept as the target so that unbind can
 * later null the same twenty-four fields. The calls must run in order: bind once through the
 * constructor, then unbind once, because a second unbind fails.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

/**
 * Implements the Unbinder contract so the owner can release the holder's view references once the
 * view is no longer needed.
 */
public class AddressModel$SignupAddressHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null target marks the bindings as already cleared.
   */
  private AddressModel.SignupAddressHolder target;

  /**
   * Runs every lookup at once, so all fields are set by the time the constructor returns. The
   * suggestion, button and expand/collapse views come first, then the eight TextInputLayouts, then
   * the eight AppCompatEditText inputs. Each input's id is its layout's id without the _layout
   * suffix, e.g. signup_field_country_layout and signup_field_country.
   */
  public AddressModel$SignupAddressHolder_ViewBinding(AddressModel.SignupAddressHolder target,
      View source) {
    this.target = target;

    // The suggestion input is the only field typed as PlacesAutocompleteTextView; AddressModel
    // relies on that type to attach a current location, a radius and a place-selected listener.
    target.suggestionText = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_suggestion, "field 'suggestionText'", PlacesAutocompleteTextView.class);
    target.expandButton = ViewFinder.findRequiredViewAsType(source, R.id.signup_expand_button, "field 'expandButton'", AppCompatImageButton.class);
    target.suggestionLayoutLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_suggestion_layout_layout, "field 'suggestionLayoutLayout'", LinearLayout.class);
    target.suggestionLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_suggestion_layout, "field 'suggestionLayout'", TextInputLayout.class);
    target.expandLessLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_expand_less_layout, "field 'expandLessLayout'", LinearLayout.class);
    target.collapseButton = ViewFinder.findRequiredViewAsType(source, R.id.signup_collapse_btn, "field 'collapseButton'", AppCompatImageButton.class);
    target.expandLessText = ViewFinder.findRequiredViewAsType(source, R.id.signup_expand_less_text, "field 'expandLessText'", TextView.class);
    target.manualInputLayout = ViewFinder.findRequiredViewAsType(source, R.id.manual_input_layout, "field 'manualInputLayout'", LinearLayout.class);
    target.countryLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_country_layout, "field 'countryLayout'", TextInputLayout.class);
    target.adminAreaLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_admin_area_layout, "field 'adminAreaLayout'", TextInputLayout.class);
    target.subAdminAreaLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_sub_admin_area_layout, "field 'subAdminAreaLayout'", TextInputLayout.class);
    target.localityLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_locality_layout, "field 'localityLayout'", TextInputLayout.class);
    target.subLocalityLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_sub_locality_layout, "field 'subLocalityLayout'", TextInputLayout.class);
    target.thoroughfareLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_thoroughfare_layout, "field 'thoroughfareLayout'", TextInputLayout.class);
    target.subThoroughfareLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_sub_thoroughfare_layout, "field 'subThoroughfareLayout'", TextInputLayout.class);
    target.postalCodeLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_postal_code_layout, "field 'postalCodeLayout'", TextInputLayout.class);
    target.countryField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_country, "field 'countryField'", AppCompatEditText.class);
    target.adminAreaField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_admin_area, "field 'adminAreaField'", AppCompatEditText.class);
    target.subAdminAreaField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_sub_admin_area, "field 'subAdminAreaField'", AppCompatEditText.class);
    target.localityField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_locality, "field 'localityField'", AppCompatEditText.class);
    target.subLocalityField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_sub_locality, "field 'subLocalityField'", AppCompatEditText.class);
    target.thoroughfareField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_thoroughfare, "field 'thoroughfareField'", AppCompatEditText.class);
    target.subThoroughfareField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_sub_thoroughfare, "field 'subThoroughfareField'", AppCompatEditText.class);
    target.postalCodeField = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_postal_code, "field 'postalCodeField'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the guard and the nulling below
    // work on one reference even after this.target is set to null.
    AddressModel.SignupAddressHolder target = this.target;
    // A second unbind ends here with an IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field in the order they were bound, so the holder keeps no reference to
    // the released views; AddressModel code that touches the holder after this meets nulls.
    target.suggestionText = null;
    target.expandButton = null;
    target.suggestionLayoutLayout = null;
    target.suggestionLayout = null;
    target.expandLessLayout = null;
    target.collapseButton = null;
    target.expandLessText = null;
    target.manualInputLayout = null;
    target.countryLayout = null;
    target.adminAreaLayout = null;
    target.subAdminAreaLayout = null;
    target.localityLayout = null;
    target.subLocalityLayout = null;
    target.thoroughfareLayout = null;
    target.subThoroughfareLayout = null;
    target.postalCodeLayout = null;
    target.countryField = null;
    target.adminAreaField = null;
    target.subAdminAreaField = null;
    target.localityField = null;
    target.subLocalityField = null;
    target.thoroughfareField = null;
    target.subThoroughfareField = null;
    target.postalCodeField = null;
  }
}
