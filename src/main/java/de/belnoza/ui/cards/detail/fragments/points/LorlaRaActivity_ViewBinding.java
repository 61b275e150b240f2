/*
 * Fills LorlaRaActivity's view fields from a root view and sends taps on the register button to
 * the activity's onRegisterClicked. The binding keeps two pieces of state, the activity and the
 * register button. The constructor sets them both. unbind clears every activity field the
 * constructor set, removes the click listener and nulls both references. unbind can run only once
 * for each binding.
 */
package de.belnoza.ui.cards.detail.fragments.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.DatePickerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds LorlaRaActivity's toolbar, header, buttons, input fields with their layouts, progress
 * bar and status texts, and wires the register click.
 */
public class LorlaRaActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. Null here means the bindings are
   * already released.
   */
  private LorlaRaActivity target;

  /**
   * Kept apart from target.loginButton because unbind nulls that field but still needs this view
   * to remove its click listener.
   */
  private View registerPointsButton;

  @UiThread
  public LorlaRaActivity_ViewBinding(LorlaRaActivity target) {
    // Searches from the window's decor view, which holds the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LorlaRaActivity_ViewBinding(final LorlaRaActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.header = ViewFinder.findRequiredView(source, R.id.header, "field 'header'");
    // The register button is looked up once as a plain View and then cast. The same view is needed
    // both as the typed loginButton field and as the holder of the click listener.
    View view;
    // The description names both the field and the click method, since this one view serves both
    // bindings.
    view = ViewFinder.findRequiredView(source, R.id.register_points_button, "field 'loginButton' and method 'onRegisterClicked'");
    target.loginButton = ViewFinder.castView(view, R.id.register_points_button, "field 'loginButton'", AppCompatButton.class);
    registerPointsButton = view;
    // Clicks go to the target captured at construction. The listener stays attached until unbind
    // replaces it with null.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClicked();
      }
    });
    // Each remaining input pairs an EditText with its TextInputLayout. The birthday is the
    // exception: it is a single DatePickerView.
    target.forgotPasswordButton = ViewFinder.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'forgotPasswordButton'", AppCompatButton.class);
    target.passwordText = ViewFinder.findRequiredViewAsType(source, R.id.points_password_field, "field 'passwordText'", EditText.class);
    target.passwordTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_password_layout, "field 'passwordTextLayout'", TextInputLayout.class);
    target.pinText = ViewFinder.findRequiredViewAsType(source, R.id.points_pin_field, "field 'pinText'", EditText.class);
    target.pinTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_pin_layout, "field 'pinTextLayout'", TextInputLayout.class);
    target.lastNameText = ViewFinder.findRequiredViewAsType(source, R.id.points_last_name_field, "field 'lastNameText'", EditText.class);
    target.lastNameTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_last_name_layout, "field 'lastNameTextLayout'", TextInputLayout.class);
    target.postalCodeText = ViewFinder.findRequiredViewAsType(source, R.id.points_postal_code_field, "field 'postalCodeText'", EditText.class);
    target.postalCodeTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_postal_code_layout, "field 'postalCodeTextLayout'", TextInputLayout.class);
    target.birthdayDatePicker = ViewFinder.findRequiredViewAsType(source, R.id.points_birthday_field, "field 'birthdayDatePicker'", DatePickerView.class);
    target.emailText = ViewFinder.findRequiredViewAsType(source, R.id.points_email_field, "field 'emailText'", EditText.class);
    target.emailTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_email_layout, "field 'emailTextLayout'", TextInputLayout.class);
    target.phonenumberText = ViewFinder.findRequiredViewAsType(source, R.id.points_phonenumber_field, "field 'phonenumberText'", EditText.class);
    target.phonenumberTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_phonenumber_layout, "field 'phonenumberTextLayout'", TextInputLayout.class);
    target.cpfText = ViewFinder.findRequiredViewAsType(source, R.id.points_cpf_field, "field 'cpfText'", EditText.class);
    target.cpfTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_cpf_layout, "field 'cpfTextLayout'", TextInputLayout.class);
    target.usernameText = ViewFinder.findRequiredViewAsType(source, R.id.points_username_field, "field 'usernameText'", EditText.class);
    target.usernameTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_username_layout, "field 'usernameTextLayout'", TextInputLayout.class);
    target.creditcardText = ViewFinder.findRequiredViewAsType(source, R.id.points_creditcard_field, "field 'creditcardText'", EditText.class);
    target.creditcardTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.points_creditcard_layout, "field 'creditcardTextLayout'", TextInputLayout.class);
    // The progress bar and the two text views for status and explanation finish the binding, and
    // none of them gets a listener.
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.register_points_progress, "field 'progressBar'", ProgressBar.class);
    target.registerStatus = ViewFinder.findRequiredViewAsType(source, R.id.points_register_status, "field 'registerStatus'", TextView.class);
    target.description = ViewFinder.findRequiredViewAsType(source, R.id.points_login_explanation, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LorlaRaActivity target = this.target;
    // Repeated unbind is rejected, as in the other bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no view references after
    // unbind.
    target.toolbar = null;
    target.header = null;
    target.loginButton = null;
    target.forgotPasswordButton = null;
    target.passwordText = null;
    target.passwordTextLayout = null;
    target.pinText = null;
    target.pinTextLayout = null;
    target.lastNameText = null;
    target.lastNameTextLayout = null;
    target.postalCodeText = null;
    target.postalCodeTextLayout = null;
    target.birthdayDatePicker = null;
    target.emailText = null;
    target.emailTextLayout = null;
    target.phonenumberText = null;
    target.phonenumberTextLayout = null;
    target.cpfText = null;
    target.cpfTextLayout = null;
    target.usernameText = null;
    target.usernameTextLayout = null;
    target.creditcardText = null;
    target.creditcardTextLayout = null;
    target.progressBar = null;
    target.registerStatus = null;
    target.description = null;

    // Listener removal uses the stored view, because target.loginButton is already null at this
    // point.
    registerPointsButton.setOnClickListener(null);
    registerPointsButton = null;
  }
}
