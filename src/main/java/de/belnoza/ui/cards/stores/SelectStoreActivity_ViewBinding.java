/*
 * Looks up the activity's toolbar, search field and store list views by resource id and writes
 * them into the activity's fields, then nulls those fields again on unbind. The one-argument
 * constructor searches from the window's decor view. Each lookup is required, so a view missing
 * from the layout fails binding with the quoted field name.
 */
package de.belnoza.ui.cards.stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class SelectStoreActivity_ViewBinding implements Unbinder {
  private SelectStoreActivity target;

  @UiThread
  public SelectStoreActivity_ViewBinding(SelectStoreActivity target) {
    // Uses the decor view so the lookup covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStoreActivity_ViewBinding(SelectStoreActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchField = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_search, "field 'searchField'", AppCompatEditText.class);
    target.storeList = ViewFinder.findRequiredViewAsType(source, R.id.store_list, "field 'storeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStoreActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchField = null;
    target.storeList = null;
  }
}
