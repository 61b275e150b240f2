/*
 * Connects three views in a DevNotificationsActivity layout to its three notification trigger
 * methods, and later detaches them. The one-argument constructor searches from the window's decor
 * view. The two-argument one finds each view by id, keeps it in a field and sets a listener that
 * forwards the click to the target. unbind clears the target first and then removes each listener
 * and view, so it works only once.
 */
package de.belnoza.dev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DevNotificationsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null marks the bindings as already cleared.
   */
  private DevNotificationsActivity target;

  /**
   * The views are kept only so unbind can remove their listeners.
   */
  private View activationView;

  private View reactivationView;

  private View fenceView;

  @UiThread
  public DevNotificationsActivity_ViewBinding(DevNotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevNotificationsActivity_ViewBinding(final DevNotificationsActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findView(source, R.id.notification_activation, "method 'triggerActivationNotification'");
    activationView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.triggerActivationNotification();
      }
    });
    view = ViewFinder.findView(source, R.id.notification_reactivation, "method 'triggerReActivationNotification'");
    reactivationView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.triggerReActivationNotification();
      }
    });
    view = ViewFinder.findView(source, R.id.notification_fence, "method 'triggerCardFenceNotification'");
    fenceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.triggerCardFenceNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevNotificationsActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    activationView.setOnClickListener(null);
    activationView = null;
    reactivationView.setOnClickListener(null);
    reactivationView = null;
    fenceView.setOnClickListener(null);
    fenceView = null;
  }
}
