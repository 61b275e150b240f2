/*
 * Screen that asks the backend to send a password-reset mail for an address the user types.
 * onCreate sets up the toolbar and copies an optional address from the launching intent into the
 * mail field. requestPassword is wired to the request button by
 * CloudResetPasswordActivity_ViewBinding; it checks connectivity and address format before calling
 * backupService. The call's result becomes a long toast through getMessageForPasswordResetResult.
 * Each call's subscription joins compositeSubscription, which onPause unsubscribes and replaces,
 * so a request still pending at pause time is cut off.
 */
package de.belnoza.ui.cloud;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.stocloud.CloudEmailPasswordResetResult;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.TextInputLayoutErrorHelper;
import de.belnoza.util.rx.RxCrashlytics;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public final class CloudResetPasswordActivity extends BaseActivity {

    /**
     * Extra key read in onCreate; callers put the address to prefill under it, and without the
     * extra the field keeps its layout text.
     */
    public static final String INTENT_KEY_MAIL_PREFILL = "mail_prefill";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.signup_mail_layout)
    TextInputLayout mailTextLayout;
    @BindView(R.id.signup_mail)
    EditText mailInputText;

    /**
     * This class never sets these two fields; injectMembers in
     * CloudResetPasswordActivity_MembersInjector fills both, so they stay null until injection
     * runs.
     */
    StocloudBackupService backupService;
    Logger lg;

    /**
     * Not final, because onPause swaps in a new group after unsubscribing the old one.
     */
    private SubscriptionGroup compositeSubscription = new SubscriptionGroup();

    @Override
    public void inject(@NonNull BaseComponent component) { component.inject(this); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_screen_password_reset);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.stocloud_request_password_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String prefilledMail = getIntent().getStringExtra(INTENT_KEY_MAIL_PREFILL);
        // getStringExtra returns null for a missing extra, which this check skips; an empty string
        // still passes and is written as is.
        if(prefilledMail != null) {
            mailInputText.setText(prefilledMail);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Ends any reset call still in flight when the screen leaves the foreground; the new group
        // lets clicks made after a resume be tracked again.
        compositeSubscription.unsubscribe();
        compositeSubscription = new SubscriptionGroup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch(item.getItemId()) {
            // The up arrow enabled in onCreate only closes this screen; every other item returns
            // false without calling super.
            case android.R.id.home:
                finish();
                consumed = true;
                break;

            default:
                consumed = false;
                break;
        }

        return consumed;
    }

    @OnClick
    public void requestPassword() {

        // Checks run in order and stop at the first failure. Offline shows a short toast; an
        // invalid address puts an error on the layout and focuses the field; the request is sent
        // only when both checks pass.
        if(!CommunicationHelper.isOnline(this)) {
            Toast.makeText(this,
                R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else if(!BelnozaInputHelper.isValidEmail(mailInputText.getText().toString())){
            TextInputLayoutErrorHelper.setError(mailTextLayout,
                getString(R.string.stocloud_validation_mail_failed));
            mailInputText.requestFocus();
        } else {

            // actually execute backend call
            Subscription subscription = backupService.requestPasswordReset(
                mailInputText.getText().toString())
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .a(new ResultAction<CloudEmailPasswordResetResult>() {
                    @Override
                    public void call(CloudEmailPasswordResetResult cloudEmailPasswordResetResult) {

                        // For example, ERR_NO_SUCH_ACCOUNT maps to
                        // stocloud_request_password_error2, whose text is then shown here.
                        String msg = getString(getMessageForPasswordResetResult(
                            cloudEmailPasswordResetResult));
                        Toast.makeText(CloudResetPasswordActivity.this, msg, Toast.LENGTH_LONG)
                            .show();
                    }
                }, RxCrashlytics.createWithName("password reset sub").buildAction());

            // Nothing blocks a second tap, so each click made while online with a valid address
            // adds another request and subscription to the group.
            compositeSubscription.add(subscription);
        }
    }

    @StringRes
    private int getMessageForPasswordResetResult(CloudEmailPasswordResetResult pwReqResult) {

        int result;

        // SUCCESS, RESET_EMAIL_ALREADY_SENT, ERR_INVALID_EMAIL and ERR_NO_SUCH_ACCOUNT each get
        // their own string. Any other value falls to the generic cloud-call-failed text, and a
        // null result throws when the switch reads it.
        switch (pwReqResult)
        {
            case SUCCESS:
                result = R.string.stocloud_request_password_success;
                break;

            case RESET_EMAIL_ALREADY_SENT:
                result = R.string.stocloud_request_password_error1;
                break;

            case ERR_INVALID_EMAIL:
                result = R.string.stocloud_validation_mail_failed;
                break;

            case ERR_NO_SUCH_ACCOUNT:
                result = R.string.stocloud_request_password_error2;
                break;

            default:
                result = R.string.stocloud_feedback_cloud_call_failed;
                break;
        }

        return result;
    }
}
