/*
 * Wires a BelnozaButtonViewHolder to its inflated layout: the constructor assigns the holder's
 * button field from the view with id buttonrenderer_button and routes clicks on that view to
 * onButtonClick, and unbind undoes both.
 */
package de.belnoza.ui.parts.recycler_view.renderers.button;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.hj;
import unnamed.hk;

public class BelnozaButtonRenderer$BelnozaButtonViewHolder_ViewBinding implements Unbinder {
  private BelnozaButtonRenderer.BelnozaButtonViewHolder target;

  private View buttonView;

  public BelnozaButtonRenderer$BelnozaButtonViewHolder_ViewBinding(final BelnozaButtonRenderer.BelnozaButtonViewHolder target, View source) {
    this.target = target;

    View view;
    view = hk.a(source, R.id.buttonrenderer_button, "field 'button' and method 'onButtonClick'");
    target.button = hk.b(view, R.id.buttonrenderer_button, "field 'button'", AppCompatButton.class);
    // Kept here so unbind can still remove the click listener after target.button has been
    // cleared.
    buttonView = view;
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BelnozaButtonRenderer.BelnozaButtonViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
