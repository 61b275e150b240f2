/*
 * Binds NextStoresCardFragment's location list RecyclerView from a given root view and clears it
 * on unbind. The fragment's onCreateView uses locationsList right after binding.
 */
package de.belnoza.ui.cards.detail.fragments.stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class NextStoresCardFragment_ViewBinding implements Unbinder {
  private NextStoresCardFragment target;

  @UiThread
  public NextStoresCardFragment_ViewBinding(NextStoresCardFragment target, View source) {
    this.target = target;

    target.locationsList = ViewFinder.findRequiredViewAsType(source, R.id.store_location_list, "field 'locationsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NextStoresCardFragment target = this.target;
    // Throws if unbind runs a second time, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationsList = null;
  }
}
