/*
 * Binds SignupFinalFragment's two consent checkboxes and two spinners to views found in source,
 * and reset clears those references again; in both directions the base fragment's bindings are
 * handled first.
 */
package de.belnoza.ui.signup.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;

public class SignupFinalFragment$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.signup.fragments.SignupFinalFragment target, Object source) {
    // Delegates to the base class injector so the inherited view fields are bound as well.
    de.belnoza.ui.signup.fragments.SignupBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup is required and fails with the quoted field description if the id is not found;
    // a view of another type fails at the cast.
    view = finder.findRequiredView(source, 2131755419, "field 'tosBelnoza'");
    target.tosBelnoza = (CheckBox) view;
    view = finder.findRequiredView(source, 2131755420, "field 'tosRetailer'");
    target.tosRetailer = (CheckBox) view;
    view = finder.findRequiredView(source, 2131755417, "field 'closestStore'");
    target.closestStore = (Spinner) view;
    view = finder.findRequiredView(source, 2131755418, "field 'welchesMotorrad'");
    target.welchesMotorrad = (Spinner) view;
  }

  public static void reset(de.belnoza.ui.signup.fragments.SignupFinalFragment target) {
    de.belnoza.ui.signup.fragments.SignupBaseFragment$$ViewInjector.reset(target);
    target.tosBelnoza = null;
    target.tosRetailer = null;
    target.closestStore = null;
    target.welchesMotorrad = null;
  }
}
