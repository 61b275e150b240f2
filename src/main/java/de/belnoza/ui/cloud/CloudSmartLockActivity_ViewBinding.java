/*
 * Binds CloudSmartLockActivity's toolbar from a view tree and nulls it on unbind. The class is
 * open and unbind is marked CallSuper, so an overriding unbind must call this one. A second unbind
 * throws because target is already null.
 */
package de.belnoza.ui.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class CloudSmartLockActivity_ViewBinding implements Unbinder {
  private CloudSmartLockActivity target;

  @UiThread
  public CloudSmartLockActivity_ViewBinding(CloudSmartLockActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudSmartLockActivity_ViewBinding(CloudSmartLockActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudSmartLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
