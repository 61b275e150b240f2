/*
 * Gathers a bottom navigation bar, a Compose host, a toolbar and a ViewPager2 into final fields.
 * Nothing here connects the pager to the navigation bar; the constructor only stores the
 * references.
 */
package app.binding;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import viewbinding.ViewBinding;

public final class PagerNavBinding implements ViewBinding {

  public final BottomNavigationView bottomNav;
  public final ComposeView composeView;
  public final MaterialToolbar toolbar;
  public final ViewPager2 viewPager;

  public PagerNavBinding(BottomNavigationView bottomNav, ComposeView composeView,
      MaterialToolbar toolbar, ViewPager2 viewPager) {
    this.bottomNav = bottomNav;
    this.composeView = composeView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
