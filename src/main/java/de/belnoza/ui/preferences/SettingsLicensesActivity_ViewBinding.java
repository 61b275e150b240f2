/*
 * Binds the toolbar of a SettingsLicensesActivity to its field and clears it again on unbind. The
 * one-argument constructor searches the window's decor view. The two-argument one accepts any root
 * view and assigns toolbar from hk.a with R.id.toolbar.
 */
package de.belnoza.ui.preferences;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.hk;

public class SettingsLicensesActivity_ViewBinding implements Unbinder {
  private SettingsLicensesActivity target;

  public SettingsLicensesActivity_ViewBinding(SettingsLicensesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsLicensesActivity_ViewBinding(SettingsLicensesActivity target, View source) {
    this.target = target;

    target.toolbar = hk.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SettingsLicensesActivity target = this.target;
    // Unbinding is allowed once only: target is nulled right after this check, so a second call
    // throws instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
