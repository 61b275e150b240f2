/*
 * Connects DisplayOfferActivity's toolbar field to the R.id.toolbar view and clears it again. The
 * one-argument constructor searches the window's decor view. unbind nulls both the stored target
 * and the toolbar, and throws IllegalStateException on a second call.
 */
package de.belnoza.ui.offers.multipage;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class DisplayOfferActivity_ViewBinding implements Unbinder {
  private DisplayOfferActivity target;

  public DisplayOfferActivity_ViewBinding(DisplayOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisplayOfferActivity_ViewBinding(DisplayOfferActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DisplayOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
