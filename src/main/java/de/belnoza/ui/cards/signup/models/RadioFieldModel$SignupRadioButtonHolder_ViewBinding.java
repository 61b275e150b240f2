/*
 * Finds the radio group, its error layout and its title by resource id in the given view and
 * assigns them into a RadioFieldModel.SignupRadioButtonHolder; unbind releases them again.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class RadioFieldModel$SignupRadioButtonHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private RadioFieldModel.SignupRadioButtonHolder target;

  public RadioFieldModel$SignupRadioButtonHolder_ViewBinding(
      RadioFieldModel.SignupRadioButtonHolder target, View source) {
    this.target = target;

    target.group = ViewFinder.findRequiredViewAsType(source, R.id.signup_radio_group, "field 'group'", RadioGroup.class);
    target.layout = ViewFinder.findRequiredViewAsType(source, R.id.signup_radio_group_layout, "field 'layout'", TextInputLayout.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.signup_radio_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RadioFieldModel.SignupRadioButtonHolder target = this.target;
    // The first unbind nulls target, so any later call throws IllegalStateException rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.layout = null;
    target.title = null;
  }
}
