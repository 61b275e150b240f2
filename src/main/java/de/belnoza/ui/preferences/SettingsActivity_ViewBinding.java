/*
 * Connects a SettingsActivity to its layout. Three views go into the activity's fields, and nine
 * preference rows get click listeners that call the matching activity method. Each clickable row
 * is also kept in a private field of this binding so unbind can detach its listener. unbind then
 * nulls both the activity fields and these row references, and may be called only once.
 */
package de.belnoza.ui.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * These rows are kept only so unbind can remove their listeners; the activity itself holds no
   * reference to them.
   */
  private View aboutView;
  private View cardAssistView;
  private View cloudView;
  private View regionView;
  private View moreView;
  private View rateView;
  private View shareView;
  private View facebookView;
  private View twitterView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each row, so each row is saved in its own field before
    // the variable is reassigned.
    View view;
    target.cloudSummary = ViewFinder.find(source, R.id.pref_cloud_description, "field 'cloudSummary'", TextView.class);
    target.cardAssistSummary = ViewFinder.find(source, R.id.pref_card_assist_description, "field 'cardAssistSummary'", TextView.class);
    target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For clickable rows, the description names the activity method the row triggers, not a field.
    view = ViewFinder.findView(source, R.id.pref_about, "method 'about'");
    aboutView = view;
    // Each doClick ignores its view argument and calls one no-argument activity method, so the
    // row-to-action mapping lives only in this wiring.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.about();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_card_assist, "method 'cardAssist'");
    cardAssistView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.cardAssist();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_cloud, "method 'gotoCloudSettings'");
    cloudView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCloudSettings();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_region, "method 'gotoRegions'");
    regionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoRegions();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_more, "method 'openMore'");
    moreView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.openMore();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_rate, "method 'rate'");
    rateView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.rate();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = ViewFinder.findView(source, R.id.pref_facebook, "method 'shareFacebook'");
    facebookView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFacebook();
      }
    });
    // Last row. A new clickable row needs a field, a lookup with a listener here, and a matching
    // removal in unbind.
    view = ViewFinder.findView(source, R.id.pref_twitter, "method 'shareTwitter'");
    twitterView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.shareTwitter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Plain view fields carry no listener from this binding, so they only need nulling.
    target.cloudSummary = null;
    target.cardAssistSummary = null;
    target.toolbar = null;

    // Each listener is removed before its row reference is dropped, because every listener holds
    // the activity and a row that outlives unbind would keep it reachable.
    aboutView.setOnClickListener(null);
    aboutView = null;
    cardAssistView.setOnClickListener(null);
    cardAssistView = null;
    cloudView.setOnClickListener(null);
    cloudView = null;
    regionView.setOnClickListener(null);
    regionView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
  }
}
