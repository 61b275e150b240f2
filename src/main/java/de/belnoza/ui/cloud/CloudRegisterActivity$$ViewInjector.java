/*
 * Binds the register screen's views and click handlers onto a CloudRegisterActivity, then clears
 * those view fields again on reset. inject runs the base class binding first, looks up each view
 * through the finder from the given source, stores three of them in activity fields and attaches
 * three click listeners that call activity methods. reset undoes the field part in the same
 * base-first order.
 */
package de.belnoza.ui.cloud;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife$Finder;

public class CloudRegisterActivity$$ViewInjector
{
  public static void inject(final ButterKnife$Finder finder, final CloudRegisterActivity target, Object source)
  {
    // Base bindings run first so the inherited fields are set before this screen's own ones.
    CloudBaseActivity$$ViewInjector.inject(finder, target, source);

    target.mailText = (EditText)finder.findRequiredView(source, 2131755222, "field 'mailText'");
    target.passwordText = (EditText)finder.findRequiredView(source, 2131755223, "field 'passwordText'");
    View view;
    // This one view is both kept as the CheckBox field and given a click listener, so it is looked
    // up only once.
    view = finder.findRequiredView(source, 2131755224, "field 'showPassword' and method 'showPasswordClicked'");
    target.showPassword = (CheckBox)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View clicked)
        {
          target.showPasswordClicked();
        }
      });
    // The sign-up and terms views are not stored; only their listeners keep a link to the target.
    finder.findRequiredView(source, 2131755225, "method 'signupBasic'").setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View clicked)
        {
          target.signupBasic();
        }
      });
    finder.findRequiredView(source, 2131755228, "method 'termsConditionsClicked'").setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View clicked)
        {
          target.termsConditionsClicked();

        }
      });

  }

  public static void reset(CloudRegisterActivity target)
  {
    // Only the three stored view fields are cleared here, after the base reset.
    CloudBaseActivity$$ViewInjector.reset(target);

    target.mailText = null;
    target.passwordText = null;
    target.showPassword = null;
  }
}
