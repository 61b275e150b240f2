/*
 * Binds the three views of SignupPagerActivity after its layout is set. inject looks up each view
 * by id and casts it into the target's field, and the back and next views get click listeners that
 * call the activity's onBackPressed and onNextPressed; reset clears the fields again.
 */
package de.belnoza.ui.signup;

import android.view.View;

import butterknife.ButterKnife.Finder;

// @formatter:off
public class SignupPagerActivity$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.signup.SignupPagerActivity target, Object source) {
    View view;
    // findRequiredView fails when the view is absent, and the quoted text names the field or
    // method that needed it.
    view = finder.findRequiredView(source, 2131755149, "field 'progressLayout'");
    target.progressLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, 2131755152, "field 'backButton' and method 'onBackPressed'");
    target.backButton = (android.widget.TextView) view;
    // Clicks call the activity's handler directly, so the on-screen back view takes the same
    // guarded path as the hardware back key.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackPressed();
        }
      });
    view = finder.findRequiredView(source, 2131755153, "field 'nextButton' and method 'onNextPressed'");
    target.nextButton = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onNextPressed();
        }
      });
  }

  public static void reset(de.belnoza.ui.signup.SignupPagerActivity target) {
    target.progressLayout = null;
    target.backButton = null;
    target.nextButton = null;
  }
}
