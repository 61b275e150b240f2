/*
 * Runs the cloud sign-up screen: on the first resume it fills mail and password from the launching
 * intent, falling back to the device's Google account mail, then checks the input and asks the
 * injected backup service to register the account. The service answers through a Messenger
 * wrapping a Handler bound to the calling thread's looper, so the reply callback can touch views
 * directly. Success returns the reply data as the activity result and closes the screen; failure
 * sets the shared cloud state back to waiting and marks the field that matches the HTTP status.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import de.belnoza.R;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.util.BelnozaInputHelper;

import javax.inject.Inject;

public final class CloudRegisterActivity extends CloudBaseActivity {

  @InjectView(R.id.register_mail_text) EditText mailText;
  @InjectView(R.id.register_password_text) EditText passwordText;
  @InjectView(R.id.register_show_password) CheckBox showPassword;
  /**
   * Stays true for this instance only; a recreated activity starts false and refills from the
   * intent.
   */
  private boolean uiFilled;
  @Inject StocloudBackupService backupService;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.cloud_register_screen);
    setTitle(getString(R.string.btn_sign_up));
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Fills the fields from the intent or account only on the first resume, keeping user input.
    if (!uiFilled) {
      uiFilled = true;
      updateUI();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Items Hinzufuegen
    getMenuInflater().inflate(R.menu.register_menu, menu);
    return true;
  }

  /**
   * The menu sign-up item takes the same path as the button, while the home button closes the
   * screen without setting a result.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case R.id.menu_signup:
        signupBasic();
        return true;
      case android.R.id.home:
        finish();
        return true;
      default:
        return false;
    }
  }

  private void updateUI() {

    // set default google account
    String predefMail = getIntent().getStringExtra("mail");
    // A passed mail extra wins even when blank; only a missing extra falls back to the Google
    // account mail.
    if (predefMail != null) {
      mailText.setText(predefMail);
    } else {
      mailText.setText(BelnozaInputHelper.getGoogleAccountMail(getApplicationContext()));
    }

    String predefPw = getIntent().getStringExtra("pw");
    // Without a password extra the field keeps whatever it already holds.
    if (predefPw != null) {
      passwordText.setText(predefPw);
    }

    // set input focus in the right input field and show keyboard
    if (predefMail != null && !predefMail.trim().isEmpty() &&
        (predefPw == null || predefPw.trim().isEmpty())) {
      final InputMethodManager imm = (InputMethodManager) getSystemService(Context
          .INPUT_METHOD_SERVICE);
      imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
      // Posted to the view's queue so the focus and keyboard request run after the current UI
      // work.
      passwordText.post(new Runnable() {
        @Override
        public void run() {
          passwordText.requestFocus();
          imm.showSoftInput(passwordText, InputMethodManager.SHOW_IMPLICIT);
        }
      });
    }
  }

  @OnClick(R.id.register_show_password)
  public void showPasswordClicked() {
    // Swapping the transformation method moves the cursor, so its position is saved here and
    // restored afterwards.
    int selection = passwordText.getSelectionStart();
    if (showPassword.isChecked()) {
      passwordText.setTransformationMethod(null);
    } else {
      passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    passwordText.setSelection(selection);
  }

  @OnClick(R.id.register_button)
  public void signupBasic() {
    // Ignores repeat taps while a request is still running.
    if (isCloudConnecting()) {
      return;
    }

    final String password = passwordText.getText().toString();

    if (!BelnozaInputHelper.isValidEmail(mailText.getText().toString())) {
      mailText.setError(getString(R.string.cloud_register_error_mail_syntax));
      mailText.requestFocus();
    } else if (passwordText.length() < 6) {
      passwordText.setError(getString(R.string.cloud_register_error_password_length));
      passwordText.requestFocus();
    } else if (BelnozaInputHelper.containsWhitespace(password)) {
      passwordText.setError(getString(R.string.cloud_register_error_password_whitespace));
      passwordText.requestFocus();
    } else {
      // Set before the call so isCloudConnecting blocks duplicate requests until a reply arrives.
      setCloudState(CloudState.CONNECTING_TO_CLOUD);

      backupService.signupBasic(mailText.getText().toString(), password, new Messenger(new
          Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
          // arg1: 0 = success, -1 = failure (arg2 holds the HTTP status)
          if (msg.arg1 == 0) {
            Toast.makeText(CloudRegisterActivity.this, R.string.cloud_errormsg_register_ok,
                Toast.LENGTH_SHORT).show();
            // The reply's data bundle is handed straight to the caller as result extras.
            setResult(RESULT_OK, new Intent().putExtras(msg.getData()));
            finish();
          } else if (msg.arg1 == -1) {
            setCloudState(CloudBaseActivity.CloudState.WAITING_FOR_USER);

            // 401 is shown on the password field and 409 on the mail field; any other status only
            // gets a general toast.
            if (msg.arg2 == 401) {
              passwordText.setError(getText(R.string.cloud_errormsg_connect_error_401));
              passwordText.requestFocus();
              Toast.makeText(CloudRegisterActivity.this, R.string
                  .cloud_errormsg_connect_error_401, Toast.LENGTH_SHORT).show();
            } else if (msg.arg2 == 409) {
              mailText.setError(getText(R.string.cloud_errormsg_connect_error_409));
              mailText.requestFocus();
              Toast.makeText(CloudRegisterActivity.this, R.string
                  .cloud_errormsg_connect_error_409, Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(CloudRegisterActivity.this, R.string
                  .cloud_errormsg_connect_register_error, Toast.LENGTH_SHORT).show();
            }
          }

          // Returning true marks the message as handled, so the Handler does no further handling
          // of it.
          return true;
        }
      })));

    }
  }

  @OnClick(R.id.register_link_accepting_tc)
  public void termsConditionsClicked() {
    // Opens the terms URL from the string resources in whatever app handles ACTION_VIEW.
    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(getString(R.string.url_tc)));
    startActivity(browserIntent);
  }
}
