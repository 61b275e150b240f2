/*
 * Locates the checkbox, the switch, their shared text view and the error layout by resource id in
 * the given view and writes them into a SwitchFieldModel.SwitchFieldHolder; unbind releases all
 * four.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class SwitchFieldModel$SwitchFieldHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as
   * released.
   */
  private SwitchFieldModel.SwitchFieldHolder target;

  public SwitchFieldModel$SwitchFieldHolder_ViewBinding(SwitchFieldModel.SwitchFieldHolder target,
      View source) {
    this.target = target;

    // Both the checkbox and the switch are bound, whichever one the field later shows;
    // SwitchFieldModel hides the other.
    target.checkBox = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_switch_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.textInputLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_switch_checkbox_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.textView = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_switch_checkbox_text, "field 'textView'", AppCompatTextView.class);
    target.switchCompat = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_switch, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SwitchFieldModel.SwitchFieldHolder target = this.target;
    // A second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textInputLayout = null;
    target.textView = null;
    target.switchCompat = null;
  }
}
