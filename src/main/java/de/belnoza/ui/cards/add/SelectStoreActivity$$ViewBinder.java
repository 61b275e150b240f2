/*
 * Copies three views from the current layout into SelectStoreActivity's package-private fields by
 * resource id, checking each against the expected type, and clears those fields again on unbind.
 */
package de.belnoza.ui.cards.add;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class SelectStoreActivity$$ViewBinder<T extends SelectStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast. The quoted text names the target field in any
    // failure message.
    view = finder.a(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.a(source, R.id.toolbar_search, "field 'searchField'");
    target.searchField = (AppCompatEditText) finder.castView(view, R.id.toolbar_search, "field 'searchField'");
    view = finder.a(source, R.id.store_list, "field 'storeList'");
    target.storeList = (RecyclerView) finder.castView(view, R.id.store_list, "field 'storeList'");
  }

  /**
   * Clearing the fields means the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(final T target) {
    target.toolbar = null;
    target.searchField = null;
    target.storeList = null;
  }
}
