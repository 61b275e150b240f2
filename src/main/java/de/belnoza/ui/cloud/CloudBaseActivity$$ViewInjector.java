/*
 * Binds CloudBaseActivity's progressLayout to its required view through the ButterKnife finder in
 * inject, and clears it again in reset.
 */
package de.belnoza.ui.cloud;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

public class CloudBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CloudBaseActivity target, Object source) {
    target.progressLayout = (SwipeRefreshLayout) finder.findRequiredView(source, 2131755149, "field 'progressLayout'");
  }

  public static void reset(CloudBaseActivity target) {
    target.progressLayout = null;
  }
}
