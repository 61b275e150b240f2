/*
 * Binds five clickable views of a DevShakerActivity to its start methods, using ViewFinder lookups
 * and ClickListener callbacks, and unbind later detaches them. The two-argument constructor finds
 * each id under the given root, keeps the view in a field and sets a listener that calls one
 * method on the target. The one-argument form uses the window decor view as the root. unbind works
 * only once, because a null target marks a cleared binding.
 */
package de.belnoza.dev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DevShakerActivity_ViewBinding implements Unbinder {
  private DevShakerActivity target;

  private View abtestsView;

  private View fenceDebugView;

  private View locationView;

  private View screenshotsView;

  private View notificationsView;

  @UiThread
  public DevShakerActivity_ViewBinding(DevShakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevShakerActivity_ViewBinding(final DevShakerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup order matches the order in unbind. Every field must be set before unbind runs,
    // since it dereferences each one without a null check.
    view = ViewFinder.findRequiredView(source, R.id.abtests, "method 'startAbTestControl'");
    abtestsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startAbTestControl();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.fence_debug, "method 'startGeofenceDebug'");
    fenceDebugView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startGeofenceDebug();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.location, "method 'startLocationPicker'");
    locationView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startLocationPicker();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.screenshots, "method 'startScreenshotter'");
    screenshotsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startScreenshotter();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.notifications, "method 'startNotifications'");
    notificationsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startNotifications();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Nulling target first makes a second unbind throw here, instead of failing on the view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the callback that captured the activity, so clicks after unbind
    // no longer reach it.
    abtestsView.setOnClickListener(null);
    abtestsView = null;
    fenceDebugView.setOnClickListener(null);
    fenceDebugView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    screenshotsView.setOnClickListener(null);
    screenshotsView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
  }
}
