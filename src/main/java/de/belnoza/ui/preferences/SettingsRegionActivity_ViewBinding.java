/*
 * Binds a SettingsRegionActivity's region RecyclerView and toolbar by view id into its fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * Unbind nulls its own target before the fields, so a second unbind call throws
 * IllegalStateException.
 */
package de.belnoza.ui.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class SettingsRegionActivity_ViewBinding implements Unbinder {
  private SettingsRegionActivity target;

  @UiThread
  public SettingsRegionActivity_ViewBinding(SettingsRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsRegionActivity_ViewBinding(SettingsRegionActivity target, View source) {
    this.target = target;

    // The field name string and the expected class are passed along with the id for each lookup.
    target.regionRecyclerView = ViewFinder.find(source, R.id.region_recycler_view, "field 'regionRecyclerView'", RecyclerView.class);
    target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsRegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionRecyclerView = null;
    target.toolbar = null;
  }
}
