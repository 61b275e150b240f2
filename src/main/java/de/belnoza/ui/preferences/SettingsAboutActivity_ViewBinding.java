/*
 * Binds the toolbar of a SettingsAboutActivity from a root view and clears it again with a single
 * unbind call.
 */
package de.belnoza.ui.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class SettingsAboutActivity_ViewBinding implements Unbinder {
  private SettingsAboutActivity target;

  @UiThread
  public SettingsAboutActivity_ViewBinding(SettingsAboutActivity target) {
    // Searches the whole window decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAboutActivity_ViewBinding(SettingsAboutActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so any later unbind throws.
    this.target = null;

    target.toolbar = null;
  }
}
