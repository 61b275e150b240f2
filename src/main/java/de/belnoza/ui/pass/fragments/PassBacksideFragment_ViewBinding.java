/*
 * Connects PassBacksideFragment's linearLayout to the view with id layout inside the given source
 * view, and clears that reference again on unbind.
 */
package de.belnoza.ui.pass.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class PassBacksideFragment_ViewBinding implements Unbinder {
  private PassBacksideFragment target;

  @UiThread
  public PassBacksideFragment_ViewBinding(PassBacksideFragment target, View source) {
    this.target = target;

    target.linearLayout = ViewFinder.findRequiredView(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassBacksideFragment target = this.target;
    // target is cleared before the field, so a second unbind call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}
