/*
 * View binding for DevAbTestControl. The constructor finds the required LinearLayout in the source
 * view and stores it in the activity's container field. unbind clears that field and works only
 * once per binding.
 */
package de.belnoza.dev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.Finder;

public class DevAbTestControl_ViewBinding implements Unbinder {
  private DevAbTestControl target;

  @UiThread
  public DevAbTestControl_ViewBinding(DevAbTestControl target) {
    // With no explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevAbTestControl_ViewBinding(DevAbTestControl target, View source) {
    this.target = target;

    target.container = Finder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DevAbTestControl target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
