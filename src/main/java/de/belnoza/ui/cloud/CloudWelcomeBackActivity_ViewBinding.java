/*
 * Binds the activity's toolbar field to a view found in a source hierarchy, and clears that field
 * on unbind.
 */
package de.belnoza.ui.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.Utils;

public class CloudWelcomeBackActivity_ViewBinding implements Unbinder {
  private CloudWelcomeBackActivity target;

  @UiThread
  public CloudWelcomeBackActivity_ViewBinding(CloudWelcomeBackActivity target) {
    // The one-argument form uses the activity window's decor view as the source hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudWelcomeBackActivity_ViewBinding(CloudWelcomeBackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudWelcomeBackActivity target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
