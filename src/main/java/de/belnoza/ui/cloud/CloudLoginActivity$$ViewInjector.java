/*
 * Wires CloudLoginActivity's views and click handlers. inject first runs the base class injector
 * for progressLayout, then looks up each required view by id. It stores the views that back fields
 * and gives the clickable ones listeners that call the matching activity method. reset mirrors
 * this by clearing the base field and then the activity's own fields.
 */
package de.belnoza.ui.cloud;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

public class CloudLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CloudLoginActivity target, Object source) {
    CloudBaseActivity$$ViewInjector.inject(finder, target, source);

    target.mailText = (EditText) finder.findRequiredView(source, 2131755222, "field 'mailText'");
    target.passwordText = (EditText) finder.findRequiredView(source, 2131755223, "field 'passwordText'");
    // One local view variable is reused for each lookup that needs both a field and a listener.
    View view;
    view = finder.findRequiredView(source, 2131755225, "field 'signupButton' and method 'startRegisterActivity'");
    target.signupButton = (Button) view;
    // Each listener holds the final target, so a click still calls the activity even after reset
    // has nulled its fields.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.startRegisterActivity();
      }
    });
    view = finder.findRequiredView(source, 2131755226, "field 'loginButton' and method 'linkBasic'");
    target.loginButton = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.linkBasic();
      }
    });
    view = finder.findRequiredView(source, 2131755224, "field 'showPassword' and method 'showPasswordClicked'");
    target.showPassword = (CheckBox) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.showPasswordClicked();
      }
    });
    // The forgot-password and terms views get only a listener and no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, 2131755227, "method 'startPasswordRequestActivity'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.startPasswordRequestActivity();
      }
    });
    view = finder.findRequiredView(source, 2131755228, "method 'termsConditionsClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.termsConditionsClicked();
      }
    });
  }

  public static void reset(CloudLoginActivity target) {
    CloudBaseActivity$$ViewInjector.reset(target);

    target.mailText = null;
    target.passwordText = null;
    target.signupButton = null;
    target.loginButton = null;
    target.showPassword = null;
  }
}
