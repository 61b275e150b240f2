/*
 * Binds OffersCardFragment's offer list RecyclerView from a root view and releases it on unbind.
 * Only the constructor that takes a view exists, so the caller must supply the fragment's view.
 */
package de.belnoza.ui.cards.detail.fragments.offers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class OffersCardFragment_ViewBinding implements Unbinder {
  private OffersCardFragment target;

  @UiThread
  public OffersCardFragment_ViewBinding(OffersCardFragment target, View source) {
    this.target = target;

    target.offerList = ViewFinder.findRequiredViewAsType(source, R.id.offer_list, "field 'offerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersCardFragment target = this.target;
    // Throws on a repeated unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerList = null;
  }
}
