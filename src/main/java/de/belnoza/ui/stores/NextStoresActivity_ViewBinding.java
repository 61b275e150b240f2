/*
 * Binds the list, progress bar and info text of a NextStoresActivity to its fields by id, and
 * nulls them in unbind. unbind may run only once.
 */
package de.belnoza.ui.stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class NextStoresActivity_ViewBinding implements Unbinder {
  private NextStoresActivity target;

  @UiThread
  public NextStoresActivity_ViewBinding(NextStoresActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextStoresActivity_ViewBinding(NextStoresActivity target, View source) {
    this.target = target;

    target.placesList = ViewFinder.findAsType(source, R.id.places_list, "field 'placesList'", RecyclerView.class);
    target.progress = ViewFinder.findAsType(source, R.id.places_list_progress, "field 'progress'", ProgressBar.class);
    target.infoText = ViewFinder.findAsType(source, R.id.places_list_info_text, "field 'infoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NextStoresActivity target = this.target;
    // A cleared target marks the bindings as already undone, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placesList = null;
    target.progress = null;
    target.infoText = null;
  }
}
