/*
 * Wires MainActivity's toolbar, pager, tab layout, floating action button and its shadow view to
 * views in the source hierarchy. A click on the button is forwarded to the activity's
 * onFABClicked. The button's view is kept in a field so that unbind can detach its click listener,
 * and unbind also clears every bound field and may run only once.
 */
package de.belnoza.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.FixedViewPager;

import unnamed.DebouncingOnClickListener;
import unnamed.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View fabClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.a(source, R.id.main_pager, "field 'mViewPager'", FixedViewPager.class);
    target.tabLayout = Utils.a(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    View view;
    // The button's view is looked up once here and is used both for the fab field and as the view
    // that receives the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABClicked'");
    target.fab = Utils.b(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickView = view;
    // The anonymous listener holds the final target, and its doClick calls onFABClicked on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFABClicked();
      }
    });

    target.fabShadow = Utils.findRequiredView(source, R.id.fab_shadow, "field 'fabShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.fab = null;
    target.fabShadow = null;

    // Removing the listener stops the button from keeping the anonymous listener, and with it the
    // activity, reachable after unbind.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
