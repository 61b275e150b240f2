/*
 * Binds SignupIntroFragment's description text view after the base fragment's views, and on reset
 * nulls it after the base reset; a missing view, or one that is not a TextView, makes inject fail.
 */
package de.belnoza.ui.signup.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class SignupIntroFragment$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.signup.fragments.SignupIntroFragment target, Object source) {
    de.belnoza.ui.signup.fragments.SignupBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131755382, "field 'descriptionText'");
    target.descriptionText = (TextView) view;
  }

  public static void reset(de.belnoza.ui.signup.fragments.SignupIntroFragment target) {
    de.belnoza.ui.signup.fragments.SignupBaseFragment$$ViewInjector.reset(target);
    target.descriptionText = null;
  }
}
