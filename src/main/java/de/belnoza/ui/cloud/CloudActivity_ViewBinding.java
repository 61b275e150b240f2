/*
 * Wires the views of a CloudActivity to its fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up each view by resource id under a root view and stores it in the
 * activity's fields, casting where a field needs a specific type. For seven of the views it also
 * installs a click listener that calls one activity method. Those seven views are kept in this
 * binder's own fields, because unbind must still reach them after clearing the activity's fields.
 * unbind may run once per binder; a second call throws.
 */
package de.belnoza.ui.cloud;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public final class CloudActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private CloudActivity target;

    /**
     * Each view that gets a click listener is kept here so unbind can remove the listener.
     * privacyPolicyView has no matching activity field and is reachable only through this binder.
     */
    private View backupButtonView;
    private View logoutButtonView;
    private View cloudLoginButtonView;
    private View cloudRegisterButtonView;
    private View cloudFacebookButtonView;
    private View cloudGoogleButtonView;
    private View privacyPolicyView;

    @UiThread
    public CloudActivity_ViewBinding(CloudActivity target) {
        // Uses the window's decor view as the search root, so every id below may sit anywhere in
        // the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudActivity_ViewBinding(final CloudActivity target, View source) {
        this.target = target;

        // The quoted text names the field this lookup fills and, where present, the method it
        // calls.
        target.statusLayout = ViewFinder.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
        target.loginLayout = ViewFinder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
        target.cloudLoginTypeIndicator = ViewFinder.findRequiredViewAsType(source, R.id.icon_cloudtype, "field 'cloudLoginTypeIndicator'", ImageView.class);
        target.usernameTextView = ViewFinder.findRequiredViewAsType(source, R.id.cloud_username, "field 'usernameTextView'", TextView.class);
        target.lastbackupTextView = ViewFinder.findRequiredViewAsType(source, R.id.cloud_lastbackup, "field 'lastbackupTextView'", TextView.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // One lookup feeds both the typed button field and the listener. The untyped view is kept
        // separately for unbind.
        view = ViewFinder.findRequiredView(source, R.id.backup_button, "field 'backupButton' and method 'backup'");
        target.backupButton = ViewFinder.castView(view, R.id.backup_button, "field 'backupButton'", AppCompatButton.class);
        backupButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.backup();
            }
        });
        target.backupProgress = ViewFinder.findRequiredViewAsType(source, R.id.backup_progress, "field 'backupProgress'", ProgressBar.class);
        view = ViewFinder.findRequiredView(source, R.id.logout_button, "field 'logoutButton' and method 'logout'");
        // Stored as a plain View with no cast, so the layout may use any view type for this id.
        target.logoutButton = view;
        logoutButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.logout();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.stocloud_login_clicked, "field 'cloudLoginButton' and method 'stocloudLoginClicked'");
        target.cloudLoginButton = ViewFinder.castView(view, R.id.stocloud_login_clicked, "field 'cloudLoginButton'", AppCompatButton.class);
        cloudLoginButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.stocloudLoginClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.stocloud_register_clicked, "field 'cloudRegisterButton' and method 'stocloudRegisterClicked'");
        target.cloudRegisterButton = ViewFinder.castView(view, R.id.stocloud_register_clicked, "field 'cloudRegisterButton'", AppCompatButton.class);
        cloudRegisterButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.stocloudRegisterClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.button_sign_in_facebook, "field 'cloudFacebookButton' and method 'facebookLoginClicked'");
        target.cloudFacebookButton = ViewFinder.castView(view, R.id.button_sign_in_facebook, "field 'cloudFacebookButton'", AppCompatButton.class);
        cloudFacebookButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.facebookLoginClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.button_sign_in_google, "field 'cloudGoogleButton' and method 'googleLoginClicked'");
        target.cloudGoogleButton = ViewFinder.castView(view, R.id.button_sign_in_google, "field 'cloudGoogleButton'", AppCompatButton.class);
        cloudGoogleButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.googleLoginClicked();
            }
        });
        // Bound only for its click: no activity field is set, so calling openPP is the sole use of
        // this view.
        view = ViewFinder.findRequiredView(source, R.id.privacy_policy, "method 'openPP'");
        privacyPolicyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.openPP();
            }
        });
    }

    public void unbind() {
        CloudActivity target = this.target;
        // target is cleared before anything else, so a second call finds null and throws instead
        // of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen view fields set by the constructor are cleared, including statusLayout and
        // loginLayout, so the activity keeps no view references from this binding.
        target.statusLayout = null;
        target.loginLayout = null;
        target.cloudLoginTypeIndicator = null;
        target.usernameTextView = null;
        target.lastbackupTextView = null;
        target.toolbar = null;
        target.backupButton = null;
        target.backupProgress = null;
        target.logoutButton = null;
        target.cloudLoginButton = null;
        target.cloudRegisterButton = null;
        target.cloudFacebookButton = null;
        target.cloudGoogleButton = null;

        // Each listener is removed before its reference is dropped. Dropping the reference first
        // would leave the listener, which holds the activity, attached to the view with no way to
        // remove it here.
        backupButtonView.setOnClickListener(null);
        backupButtonView = null;
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
        cloudLoginButtonView.setOnClickListener(null);
        cloudLoginButtonView = null;
        cloudRegisterButtonView.setOnClickListener(null);
        cloudRegisterButtonView = null;
        cloudFacebookButtonView.setOnClickListener(null);
        cloudFacebookButtonView = null;
        cloudGoogleButtonView.setOnClickListener(null);
        cloudGoogleButtonView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
