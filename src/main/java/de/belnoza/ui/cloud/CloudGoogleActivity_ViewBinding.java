/*
 * Looks up the required toolbar view of a CloudGoogleActivity when constructed and stores it in
 * the activity's field. unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package de.belnoza.ui.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class CloudGoogleActivity_ViewBinding implements Unbinder {
  private CloudGoogleActivity target;

  @UiThread
  public CloudGoogleActivity_ViewBinding(CloudGoogleActivity target) {
    // With no root view given, the toolbar is searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudGoogleActivity_ViewBinding(CloudGoogleActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudGoogleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
