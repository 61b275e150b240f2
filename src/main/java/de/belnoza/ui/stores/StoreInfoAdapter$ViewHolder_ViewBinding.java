/*
 * Wires the four text views of a store list row into a ViewHolder and later releases them. The
 * constructor finds each view in the row by its id and stores it on the holder. unbind clears
 * those fields and drops the held target, so it can run only once per binding.
 */
package de.belnoza.ui.stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class StoreInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreInfoAdapter.ViewHolder target;

  @UiThread
  public StoreInfoAdapter$ViewHolder_ViewBinding(StoreInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = ViewFinder.find(source, R.id.places_list_entry_name, "field 'name'", TextView.class);
    target.address = ViewFinder.find(source, R.id.places_list_entry_address, "field 'address'", TextView.class);
    target.distance = ViewFinder.find(source, R.id.places_list_distance, "field 'distance'", TextView.class);
    target.open = ViewFinder.find(source, R.id.places_list_entry_open, "field 'open'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.distance = null;
    target.open = null;
  }
}
