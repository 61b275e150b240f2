/*
 * Holds two Material buttons as final fields, each assigned from the argument in the same
 * position.
 */
package app.binding;

import com.google.android.material.button.MaterialButton;

import viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {

  public final MaterialButton firstButton;
  public final MaterialButton secondButton;

  public ButtonPairBinding(MaterialButton firstButton, MaterialButton secondButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
