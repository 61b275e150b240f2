/*
 * ViewBinding for an email login layout rooted at a LinearLayout. bind() looks up nine child views
 * by id in a fixed order. At the first one absent it throws with that id's resource name. Only
 * when all nine are found does it cast the root and build the binding. The public fields expose
 * the children, and getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailLoginBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot.
   */
  @NonNull private final LinearLayout rootView;


  @NonNull public final TextInputEditText emailInput;

  @NonNull public final TextInputLayout emailInputLayout;

  @NonNull public final MaterialTextView explanation;

  @NonNull public final MaterialTextView title;

  @NonNull public final TextInputEditText otpInput;

  @NonNull public final TextInputLayout otpInputLayout;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final MaterialButton submitButton;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Does no lookup of its own, so calling it directly bypasses bind's missing-view checks. title
   * is the ninth parameter although its field sits after explanation.
   */
  public EmailLoginBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout, @NonNull MaterialTextView explanation,
      @NonNull TextInputEditText otpInput, @NonNull TextInputLayout otpInputLayout,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton submitButton,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.explanation = explanation;
    this.title = title;
    this.otpInput = otpInput;
    this.otpInputLayout = otpInputLayout;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the constructor's root, typed as LinearLayout rather than ViewBinding's plain View.
    return rootView;
  }

  @NonNull
  public static EmailLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it still knows which lookup failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still set to the failing view's id.
    missingId: {
      // Order only affects the error message: if both the explanation and the toolbar are missing,
      // the explanation id is reported because it is checked first.
      id = R.id.email_login_email_input_edit;
      // findChildViewById searches below rootView, not rootView itself. If a different view class
      // sits at this id, the cast throws ClassCastException instead of the missing-view error.
      TextInputEditText emailInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInputEdit == null) {
        break missingId;
      }

      id = R.id.email_login_email_input_layout;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_login_explanation;
      MaterialTextView explanation = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.email_login_otp_input_edit;
      TextInputEditText otpInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInputEdit == null) {
        break missingId;
      }

      id = R.id.email_login_otp_input_layout;
      TextInputLayout otpInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = R.id.email_login_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.email_login_submit_button;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.email_login_title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the others, this id has no email_login prefix; it is the same id ToolbarBinding
      // looks up.
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;
      return new EmailLoginBinding(root, emailInputEdit, emailInputLayout, explanation, otpInputEdit,
          otpInputLayout, progressBar, submitButton, title, toolbar);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name, and
    // itself throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
