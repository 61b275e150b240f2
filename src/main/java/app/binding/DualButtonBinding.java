/*
 * Holds two Material buttons in final fields, each assigned from the argument passed in the same
 * position.
 */
package app.binding;

import com.google.android.material.button.MaterialButton;

import viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {

  public final MaterialButton firstButton;
  public final MaterialButton secondButton;

  public DualButtonBinding(MaterialButton firstButton, MaterialButton secondButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
