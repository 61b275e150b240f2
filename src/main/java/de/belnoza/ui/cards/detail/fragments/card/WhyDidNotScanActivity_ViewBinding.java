/*
 * Assigns the toolbar and header of a WhyDidNotScanActivity from a root view, finding each by id
 * through ButterKnife's Utils, and nulls them on unbind, which may run only once.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import butterknife.internal.Utils;

public class WhyDidNotScanActivity_ViewBinding implements Unbinder {
  private WhyDidNotScanActivity target;

  /**
   * Uses the window's decor view as the root, so the layout has to be set already.
   */
  public WhyDidNotScanActivity_ViewBinding(final WhyDidNotScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhyDidNotScanActivity_ViewBinding(final WhyDidNotScanActivity target, final View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
  }

  @Override
  public void unbind() {
    final WhyDidNotScanActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.header = null;

  }
}
