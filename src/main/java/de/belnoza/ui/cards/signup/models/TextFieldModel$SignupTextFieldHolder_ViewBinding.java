/*
 * Finds the text input layout and its edit text by resource id in the given view, stores them in a
 * TextFieldModel.SignupTextFieldHolder, and clears them again on unbind.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class TextFieldModel$SignupTextFieldHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind.
   */
  private TextFieldModel.SignupTextFieldHolder target;

  public TextFieldModel$SignupTextFieldHolder_ViewBinding(TextFieldModel.SignupTextFieldHolder target,
      View source) {
    this.target = target;

    target.textInputLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.editText = ViewFinder.findRequiredViewAsType(source, R.id.signup_field_item_edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    TextFieldModel.SignupTextFieldHolder target = this.target;
    // The first unbind nulls target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayout = null;
    target.editText = null;
  }
}
