/*
 * Lets the user link a mail and password account to the cloud backup backend and, on success,
 * hands the login result to CloudBackupRestoreActivity. On the welcome-back fast track, onCreate
 * hides the form, fills it from extras and logs in at once, closing the screen on any failure.
 * Otherwise linkBasic validates the form and calls the backend, keeping the screen open on errors.
 * Focusing an empty mail field opens the account hint picker; its answer arrives in
 * onActivityResult and may store a credential that handleLoginSuccess uses to add a Google user
 * name. Backend subscriptions are held in compositeSubscription and cancelled in onDestroy.
 */
package de.belnoza.ui.cloud;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import de.belnoza.base.BaseActivity;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.SmartlockAccountPickerDisplayedEvent;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.stocloud.CloudLoginResult;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.preferences.CustomSectionsActivity;
import de.belnoza.util.PlayServicesCheckHelper;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.TextInputLayoutErrorHelper;
import de.belnoza.util.rx.RxCrashlytics;

import java.util.List;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.CredentialsApis;
import unnamed.Lazy;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public final class CloudMailLoginActivity extends BaseActivity {

    /**
     * Setter for ButterKnife.apply: true shows a view, and false makes it INVISIBLE, which hides
     * it but keeps its layout space.
     */
    private static final ButterKnife.Setter<View, Boolean> VISIBILITY = new ButterKnife.Setter<View, Boolean>() {
        @Override public void set(@NonNull View view, Boolean visible, int index) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Request code that links the hint picker to its answer in onActivityResult.
     */
    private static final int RC_HINT = 4152;

    /**
     * Analytics is resolved lazily, on first use in onActivityResult.
     */
    Lazy<Analytics> analytics;
    StocloudBackupService stocloudBackupService;
    /**
     * Created on the first hint picker request and reused afterwards.
     */
    GoogleApiClient apiClient;

    /**
     * The form views, which are hidden as a group on the fast track.
     */
    @BindViews List<View> formViews;
    @BindView Toolbar toolbar;
    @BindView TextInputLayout mailTextLayout;
    @BindView TextInputLayout passwordTextLayout;
    @BindView EditText mailText;
    @BindView EditText passwordText;

    private SubscriptionGroup compositeSubscription = new SubscriptionGroup();
    /**
     * Set only when the hint picker returns RESULT_OK. It is read in handleLoginSuccess.
     */
    private Credential credential;

    @Override
    public void inject(@NonNull BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_screen_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.stocloud_login_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On the fast track the form is hidden. The fields are filled from the extras so the login
        // call can read them back.
        if (getIntent().getBooleanExtra("key_welcome_back_fasttrack", false)) {
            ButterKnife.apply(formViews, VISIBILITY, false);
            mailText.setText(getIntent().getStringExtra("key_welcome_back_belnoza_username"));
            passwordText.setText(getIntent().getStringExtra("key_welcome_back_belnoza_password"));

            // Unlike the manual path, every outcome other than SUCCESS here shows a toast and
            // finishes the activity, as the form is hidden.
            Subscription subscription = stocloudBackupService
                    .linkBasic(mailText.getText().toString(), passwordText.getText().toString())
                    .b(BackgroundSchedulers.background())
                    .a(MainThreadSchedulers.mainThread())
                    .a(new ResultAction<CloudLoginResult>() {
                        @Override
                        public void call(CloudLoginResult result) {
                            if (result.getState() == CloudLoginResult.State.SUCCESS) {
                                handleLoginSuccess(result);
                            } else if (result.getState() == CloudLoginResult.State.ERR_BAD_CREDENTIALS) {
                                Toast.makeText(CloudMailLoginActivity.this, R.string.stocloud_feedback_user_pw_wrong, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(CloudMailLoginActivity.this, R.string.stocloud_feedback_cloud_call_failed, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }, RxCrashlytics.createWithName("backup email link fasttrack").buildAction());

            // Tracked so onDestroy can cancel the call.
            compositeSubscription.add(subscription);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_HINT) {
            // The analytics event records whether the picker returned RESULT_OK.
            analytics.get().trigger(new SmartlockAccountPickerDisplayedEvent(resultCode == RESULT_OK));
            if (resultCode == RESULT_OK) {
                // The chosen credential is kept for handleLoginSuccess, and its a() value fills
                // the mail field.
                credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                mailText.setText(credential.a());
                // Posting to the view's message queue defers focusing and showing the keyboard
                // until after the current callback returns.
                passwordText.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(passwordText);
                    }
                });
            } else {
                // Without a choice, the keyboard is shown for the mail field instead.
                mailText.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(mailText);
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.finished_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The finish menu item submits the form through linkBasic.
            case R.id.menu_button_finish:
                linkBasic();
                result = true;
                break;
            // The up arrow closes the screen. Unknown items return false so the framework can
            // handle them.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    public void finish() {
        // Hides the keyboard before every finish, whichever path closes the screen.
        hideKeyboard(passwordText);
        super.finish();
    }

    @OnClick
    public void linkBasic() {
        // Validation runs in order and stops at the first problem. An invalid mail sets an error
        // on its layout and takes focus before the password is checked.
        if (!BelnozaInputHelper.isValidEmail(mailText.getText().toString())) {
            TextInputLayoutErrorHelper.setError(mailTextLayout, getString(R.string.stocloud_validation_mail_failed));
            mailText.requestFocus();
        } else if (passwordText.getText().length() == 0) {
            TextInputLayoutErrorHelper.setError(passwordTextLayout, getString(R.string.stocloud_validation_no_password));
            passwordText.requestFocus();
        } else {
            hideKeyboard(passwordText);

            // Results come back on the main thread. Bad credentials and other failures only show a
            // toast, which leaves the form open for another try.
            Subscription subscription = stocloudBackupService
                    .linkBasic(mailText.getText().toString(), passwordText.getText().toString())
                    .b(BackgroundSchedulers.background())
                    .a(MainThreadSchedulers.mainThread())
                    .a(new ResultAction<CloudLoginResult>() {
                        @Override
                        public void call(CloudLoginResult result) {
                            if (result.getState() == CloudLoginResult.State.SUCCESS) {
                                handleLoginSuccess(result);
                            } else if (result.getState() == CloudLoginResult.State.ERR_BAD_CREDENTIALS) {
                                Toast.makeText(CloudMailLoginActivity.this, R.string.stocloud_feedback_user_pw_wrong, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CloudMailLoginActivity.this, R.string.stocloud_feedback_cloud_call_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, RxCrashlytics.createWithName("backup email link").buildAction());

            compositeSubscription.add(subscription);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending backend calls so no result reaches the destroyed activity, and a fresh
        // group replaces the old one.
        compositeSubscription.unsubscribe();
        compositeSubscription = new SubscriptionGroup();
    }

    @OnClick
    public void startPasswordRequestActivity() {

        Intent intent = new Intent(this, CloudResetPasswordActivity.class);

        // A trimmed mail is passed on as prefill only when it is non-empty. This screen stays open
        // underneath.
        String mail = mailText.getText().toString().trim();
        if (!mail.isEmpty()) {
            intent.putExtra("mail_prefill", mail);
        }

        hideKeyboard(mailText);

        startActivity(intent);
    }

    @OnClick
    public void startRegisterActivity() {

        hideKeyboard(passwordText);

        Intent intent = new Intent(this, CloudMailRegisterActivity.class);

        // Mail and password are passed on trimmed, and only when non-empty. This screen then
        // finishes, so the register screen replaces it.
        String mail = mailText.getText().toString().trim();
        if (!TextUtils.isEmpty(mail)) {
            intent.putExtra("mail_prefill", mail);
        }
        String password = passwordText.getText().toString().trim();
        if (!TextUtils.isEmpty(password)) {
            intent.putExtra("pw_prefill", password);
        }

        startActivity(intent);
        finish();
    }

    @OnClick
    public void termsConditionsClicked() {
        hideKeyboard(passwordText);
        // Starts the screen that customSectionIntent builds for section 2.
        startActivity(CustomSectionsActivity.customSectionIntent(this, 2));
    }

    @OnFocusChange
    void onFocusChanged(boolean someFocus) {
        // Gaining focus while the mail field is empty opens the hint picker. Losing focus, or
        // focus with a mail already entered, does nothing.
        if (someFocus) {
            if (TextUtils.isEmpty(mailText.getText().toString())) {
                showHintPicker();
            }
        }
    }

    private boolean showHintPicker() {
        // Returns false without showing a picker when the Play Services check fails.
        if (!PlayServicesCheckHelper.checkPlayServicesAvailableSilent(this)) {
            return false;
        }

        // The client is built once and kept in apiClient. Connection failures are ignored, so the
        // form stays usable by hand.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .a(this, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            // ignore this here
                        }
                    })
                    .a(CredentialsApis.CREDENTIALS_API)
                    .b();
        }

        // Builds the hint request, which includes a one-entry account type list. Its Intent is
        // started with RC_HINT so the answer reaches onActivityResult.
        HintRequest hintRequest = new HintRequest.Builder()
                .a(new CredentialPickerConfig.Builder().a(true).a())
                .a(true)
                .a(new String[]{"https://accounts.google.com"})
                .a();

        PendingIntent nameHintIntent = CredentialsApis.credentialsApi.getHintPickerIntent(apiClient, hintRequest);

        try {
            startIntentSenderForResult(nameHintIntent.getIntentSender(), RC_HINT, null, 0, 0, 0);
            return true;
        } catch (IntentSender.SendIntentException e) {
            Lg.e("Could not start hint picker Intent");
            return false;
        }
    }

    private void handleLoginSuccess(CloudLoginResult result) {
        // When a credential was picked, the result is copied with its b() value set as the Google
        // user name. Without one, the result is passed on unchanged.
        if (credential != null) {
            result = new CloudLoginResult.Builder(result).googleUsername(credential.b()).build();
        }

        Intent intent = new Intent(this, CloudBackupRestoreActivity.class);
        intent.putExtra("login_result", result);
        // Forwards the fast-track flag. On the fast track the transition animation is also turned
        // off.
        intent.putExtra("key_welcome_back_fasttrack", getIntent().getBooleanExtra("key_welcome_back_fasttrack", false));

        hideKeyboard(passwordText);
        startActivity(intent);
        if (getIntent().getBooleanExtra("key_welcome_back_fasttrack", false)) {
            overridePendingTransition(0, 0);
        }
        finish();
    }

    /**
     * Uses the view's window token to hide the keyboard; a null view is ignored.
     */
    private void hideKeyboard(View focusView) {
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    private void showKeyboard(View focusView) {
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            focusView.requestFocus();
            // Focus is requested first so showSoftInput targets a focused view. The forced toggle
            // is issued before it as well.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
