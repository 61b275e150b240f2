/*
 * Binds four views of a PassDetailActivity from its layout into the activity's fields, and clears
 * them again in unbind. The one-argument constructor searches from the window's decor view, so it
 * only finds the views once the activity's content view has been set. The two-argument constructor
 * searches any root it is given. The toolbar, frame and icon are fetched as their expected
 * classes, while headerBg is taken as a plain View.
 */
package de.belnoza.ui.pass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class PassDetailActivity_ViewBinding implements Unbinder {
  private PassDetailActivity target;

  @UiThread
  public PassDetailActivity_ViewBinding(PassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassDetailActivity_ViewBinding(PassDetailActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.headerBg = ViewFinder.findRequiredView(source, R.id.header_bg, "field 'headerBg'");
    target.fakeToolbarIcon = ViewFinder.findRequiredViewAsType(source, R.id.fake_toolbar_icon, "field 'fakeToolbarIcon'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PassDetailActivity target = this.target;
    // unbind works only once: the first call sets target to null, so a second call finds null here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.frameLayout = null;
    target.headerBg = null;
    target.fakeToolbarIcon = null;
  }
}
