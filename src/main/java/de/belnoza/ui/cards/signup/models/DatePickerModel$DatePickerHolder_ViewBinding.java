/*
 * Binds DatePickerModel.DatePickerHolder's text-input layout and date picker to views found by
 * resource id in a source view, and nulls both again on unbind.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.DatePickerView;

import unnamed.ViewFinder;

public class DatePickerModel$DatePickerHolder_ViewBinding implements Unbinder {
  private DatePickerModel.DatePickerHolder target;

  public DatePickerModel$DatePickerHolder_ViewBinding(DatePickerModel.DatePickerHolder target,
      View source) {
    this.target = target;

    target.textInputLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_birthday_field, "field 'textInputLayout'", TextInputLayout.class);
    target.datePickerView = ViewFinder.findRequiredViewAsType(source, R.id.signup_datepicker, "field 'datePickerView'", DatePickerView.class);
  }

  @Override
  public void unbind() {
    DatePickerModel.DatePickerHolder target = this.target;
    // Only one unbind is allowed; a second call finds the target already cleared and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayout = null;
    target.datePickerView = null;
  }
}
