/*
 * Binds SignupPersonalFragment's salutation and title spinners and its four text fields to views
 * found in source, after the base fragment's bindings, and reset nulls the same six references
 * after the base reset.
 */
package de.belnoza.ui.signup.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;

public class SignupPersonalFragment$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.signup.fragments.SignupPersonalFragment target, Object source) {
    de.belnoza.ui.signup.fragments.SignupBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Every lookup is required: an id that is not found fails with the quoted field description,
    // and a view of another type fails at the cast.
    view = finder.findRequiredView(source, 2131755422, "field 'salutation'");
    target.salutation = (Spinner) view;
    view = finder.findRequiredView(source, 2131755423, "field 'title'");
    target.title = (Spinner) view;
    view = finder.findRequiredView(source, 2131755424, "field 'firstName'");
    target.firstName = (EditText) view;
    view = finder.findRequiredView(source, 2131755425, "field 'lastName'");
    target.lastName = (EditText) view;
    view = finder.findRequiredView(source, 2131755426, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, 2131755427, "field 'telephone'");
    target.telephone = (EditText) view;
  }

  /**
   * After reset all six fields are null, so the fragment must be injected again before any of its
   * view code runs.
   */
  public static void reset(de.belnoza.ui.signup.fragments.SignupPersonalFragment target) {
    de.belnoza.ui.signup.fragments.SignupBaseFragment$$ViewInjector.reset(target);
    target.salutation = null;
    target.title = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.telephone = null;
  }
}
