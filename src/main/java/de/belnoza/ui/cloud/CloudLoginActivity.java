/*
 * Login screen that links the app to the cloud backup service with an email and a password. On
 * each resume it prefills the mail and moves focus to the password. linkBasic validates both
 * inputs, switches to the connecting state and passes the backup service a Messenger; the messages
 * it handles end in a toast, in success, or both. Both direct login and a successful registration
 * lead to linkBasicSucceeded, which returns an Intent as RESULT_OK and finishes.
 */
package de.belnoza.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import de.belnoza.R;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.util.BelnozaInputHelper;

import javax.inject.Inject;

public final class CloudLoginActivity extends CloudBaseActivity {

    @InjectView(R.id.mail) EditText mailText;
    @InjectView(R.id.password) EditText passwordText;
    @InjectView(R.id.signup) Button signupButton;
    @InjectView(R.id.login) Button loginButton;
    @InjectView(R.id.show_password) CheckBox showPassword;

    @Inject StocloudBackupService stocloudBackupService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudlogin);
        setTitle(getString(R.string.cloud_login));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloud_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The sign_in menu item does the same as the login button.
        // Returning false for other items leaves them to the framework.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.sign_in:
                linkBasic();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers finish being called before views are bound. Otherwise the keyboard
        // is hidden so it does not stay open once the screen closes.
        if(passwordText != null){
            imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
        }
        super.finish();
    }

    @OnClick(R.id.forgotPassword)
    public void startPasswordRequestActivity() {
        Intent intent = new Intent(this, CloudResetPasswordActivity.class);
        String mail = mailText.getText().toString();
        // The mail is forwarded only when it is not blank, so whitespace-only input sends the
        // reset screen no "mail" extra.
        if (!mail.trim().isEmpty()) {
            intent.putExtra("mail", mail);
        }
        startActivity(intent);
    }

    public void updateUI() {
        // Pre-fill mail text with the Google account mail
        mailText.setEnabled(true);
        // Runs on every resume but only fills an empty field, keeping whatever the user had typed.
        if (mailText.getText().length() == 0) {
            mailText.setText(BelnozaInputHelper.getGoogleAccountMail(getApplicationContext()));
        }
        // When a mail is present, the keyboard is forced open and the password focus is posted to
        // run after the current layout pass. With an empty mail, focus is left alone.
        if (!mailText.getText().toString().trim().isEmpty()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            passwordText.post(new Runnable() {
                @Override
                public void run() {
                    passwordText.requestFocus();
                    imm.showSoftInput(passwordText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
        // These controls are enabled and shown again on every resume.
        passwordText.setEnabled(true);
        signupButton.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
        showPassword.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.terms_conditions)
    public void termsConditionsClicked() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.staticPage_termsConditions)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.show_password)
    public void showPasswordClicked() {
        // The caret position read before swapping the transformation method is put back
        // afterwards, so toggling visibility leaves it where the user had it.
        int position = passwordText.getSelectionStart(); //save cursor position
        if (showPassword.isChecked()) {
            passwordText.setTransformationMethod(null); //show password
        } else {
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // hide password
        }
        passwordText.setSelection(position);
    }

    @OnClick(R.id.login)
    public void linkBasic() {
        // Taps during a running login are ignored. Because this runs on the UI thread,
        // setCloudState below takes effect immediately, so a second tap already sees the
        // connecting state.
        if (isCloudConnecting()) {
            return;
        }
        // Email is checked before password; the first failure shows an error, focuses the field
        // and returns before any network call.
        if (!BelnozaInputHelper.isValidEmail(mailText.getText().toString())) {
            mailText.setError(getString(R.string.cloud_login_invalid_email));
            mailText.requestFocus();
            return;
        }
        if (passwordText.getText().length() == 0) {
            passwordText.setError(getString(R.string.cloud_login_password_missing));
            passwordText.requestFocus();
            return;
        }

        setCloudState(CloudState.CONNECTING_TO_CLOUD);
        // The Handler is created on the UI thread, so the service's reply is handled there and can
        // touch views directly.
        stocloudBackupService.linkBasic(mailText.getText().toString(), passwordText.getText().toString(), new Messenger(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg1: 0 = success, -1 = failure with the HTTP status in arg2
                if (msg.arg1 == 0) {
                    // cloudState is not reset on success because linkBasicSucceeded finishes the
                    // activity.
                    linkBasicSucceeded(msg.getData().getString("username"), msg.getData().getString("type"));
                    Toast.makeText(CloudLoginActivity.this, R.string.cloud_sync_login_success, Toast.LENGTH_SHORT).show();
                } else if (msg.arg1 == -1) {
                    setCloudState(CloudState.WAITING_FOR_USER);
                    // For example, arg1 -1 with arg2 401 shows the invalid-password toast, with
                    // 409 the already-linked toast, and with any other status such as 500 the
                    // generic failure toast.
                    if (msg.arg2 == 401) {
                        Toast.makeText(CloudLoginActivity.this, R.string.cloud_sync_password_invalid, Toast.LENGTH_SHORT).show();
                    } else if (msg.arg2 == 409) {
                        Toast.makeText(CloudLoginActivity.this, R.string.cloud_sync_user_already_linked, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CloudLoginActivity.this, R.string.cloud_sync_login_failure, Toast.LENGTH_SHORT).show();
                    }
                }
                // A message whose arg1 is neither 0 nor -1 is consumed without changing state.
                return true;
            }
        })));
    }

    @OnClick(R.id.signup)
    public void startRegisterActivity() {

        Intent intent = new Intent(this, CloudRegisterActivity.class);
        String mail = mailText.getText().toString();
        // Only exact empty strings are skipped here, so unlike the forgot-password path,
        // whitespace-only mail is still passed on, and so is the typed password.
        if (!mail.equals("")) {
            intent.putExtra("mail", mail);
        }
        String pw = passwordText.getText().toString();
        if (!pw.equals("")) {
            intent.putExtra("pw", pw);
        }
        // Request code 0 is the value onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the register screen counts; its data Intent becomes this activity's
        // result unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                linkBasicSucceeded(data);
            }
        }
    }

    private void linkBasicSucceeded(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Wraps a direct login's username and type in an Intent, so both success paths return their
     * result through the same Intent-based method.
     */
    final void linkBasicSucceeded(String username, String type) {
        linkBasicSucceeded(new Intent().putExtra("username", username).putExtra("type", type));
    }
}
