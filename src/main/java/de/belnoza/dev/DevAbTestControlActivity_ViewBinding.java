/*
 * Binds the container field of DevAbTestControlActivity to the LinearLayout with id container and
 * clears it again on unbind. The one-argument constructor searches the window's decor view. unbind
 * throws on a second call, because target is already null by then.
 */
package de.belnoza.dev;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.hk;

public class DevAbTestControlActivity_ViewBinding implements Unbinder {
  private DevAbTestControlActivity target;

  public DevAbTestControlActivity_ViewBinding(DevAbTestControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevAbTestControlActivity_ViewBinding(DevAbTestControlActivity target, View source) {
    this.target = target;

    target.container = hk.a(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DevAbTestControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.container = null;
  }
}
