/*
 * Binds CloudResetPasswordActivity's toolbar, mail layout and mail field from a view tree, and
 * routes clicks on the signup_basic_button view to requestPassword. All four lookups are required.
 * unbind clears the fields and the click listener and works only once, since a second call finds
 * target null and throws IllegalStateException.
 */
package de.belnoza.ui.cloud;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public final class CloudResetPasswordActivity_ViewBinding implements Unbinder {
  private CloudResetPasswordActivity target;

  private View requestPasswordView;

  @UiThread
  public CloudResetPasswordActivity_ViewBinding(CloudResetPasswordActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudResetPasswordActivity_ViewBinding(final CloudResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mailTextLayout = ViewFinder.findRequiredViewAsType(source, R.id.signup_mail_layout, "field 'mailTextLayout'", TextInputLayout.class);
    target.mailInputText = ViewFinder.findRequiredViewAsType(source, R.id.signup_mail, "field 'mailInputText'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.signup_basic_button, "method 'requestPassword'");
    // Kept only so unbind can remove the listener again.
    requestPasswordView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.requestPassword();
      }
    });
  }

  @Override
  public void unbind() {
    CloudResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.toolbar = null;
    target.mailTextLayout = null;
    target.mailInputText = null;

    requestPasswordView.setOnClickListener(null);
    requestPasswordView = null;
  }
}
