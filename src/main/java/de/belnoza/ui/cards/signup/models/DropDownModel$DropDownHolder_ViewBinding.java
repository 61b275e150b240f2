/*
 * Looks up the spinner, its title and its error layout by resource id in the given root view and
 * assigns them into a DropDownModel.DropDownHolder; unbind later drops those references again.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class DropDownModel$DropDownHolder_ViewBinding implements Unbinder {
  private DropDownModel.DropDownHolder target;

  public DropDownModel$DropDownHolder_ViewBinding(DropDownModel.DropDownHolder target,
      View source) {
    this.target = target;

    target.spinner = ViewFinder.findRequiredViewAsType(source, R.id.signup_spinner, "field 'spinner'", Spinner.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.signup_spinner_title, "field 'title'", TextView.class);
    target.layout = ViewFinder.findRequiredViewAsType(source, R.id.signup_spinner_layout, "field 'layout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    DropDownModel.DropDownHolder target = this.target;
    // Guards against a second unbind: the first call set target to null, so calling again throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.title = null;
    target.layout = null;
  }
}
