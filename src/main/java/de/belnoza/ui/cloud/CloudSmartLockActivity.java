/*
 * Screen that hands the login passed in its intent to CredentialsApis through a GoogleApiClient,
 * then closes. onCreate starts a chain that gets the client, builds a Credential with
 * convertLoginResultToCredential, passes both to CredentialsApis.credentialsApi and maps the
 * returned Status to true, false or null. True finishes the screen; false and any error go to
 * handleError, which also finishes. Null follows a status.a call with RC_SMART_LOCK, after which
 * onActivityResult closes the screen for any result code. onDestroy unsubscribes the chain.
 */
package de.belnoza.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.stocloud.CloudLoginResult;
import de.belnoza.belnoza.R;
import de.belnoza.util.rx.google_api.GoogleAPIConnectionException;
import de.belnoza.util.rx.google_api.GoogleApiSingle;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.CredentialsApis;
import unnamed.MainThreadSchedulers;
import unnamed.MappingFunction;
import unnamed.ResultAction;

public class CloudSmartLockActivity extends BaseActivity {

    /**
     * Passed to status.a and matched in onActivityResult; results under any other request code are
     * ignored there.
     */
    private static final int RC_SMART_LOCK = 5689;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Logger lg;

    /**
     * Set once in onCreate and only unsubscribed in onDestroy.
     */
    private Subscription smartLockSubscription;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lg.d("cloud-smartlock: on activity result");

        // Both branches close the screen: RESULT_OK finishes directly, while cancel or any other
        // code logs an error and finishes through handleError.
        if (requestCode == RC_SMART_LOCK) {
            if (resultCode == Activity.RESULT_OK) {
                lg.d("Smartlock Service: credentials stored");
                this.finish();
            } else {
                lg.e("SAVE: Canceled by user");
                handleError();
            }
        }
    }

    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lg.d("cloud-smartlock: on create");
        setContentView(R.layout.cloud_smartlock_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.stocloud_category_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The save runs as soon as the screen is created. Its subscription is kept so onDestroy can
        // cancel it.
        smartLockSubscription = GoogleApiSingle.create(this, CredentialsApis.CREDENTIALS_API)
                .b(new MappingFunction<GoogleApiClient, Status>() {
                    @Override
                    public Status call(GoogleApiClient googleApi) {
                        lg.d("Smartlock Service: fetched google api client");
                        // Can be null when the login type matches no case in
                        // convertLoginResultToCredential; it is passed on as is.
                        final Credential loginCredential = convertLoginResultToCredential();
                        Status status = CredentialsApis.credentialsApi.a(googleApi, loginCredential).a();
                        if (googleApi.j()) googleApi.g();
                        return status;
                    }
                })
                .b(new MappingFunction<Status, Boolean>() {
                    @Override
                    public Boolean call(Status status) {
                        // Only this outcome counts as stored. Every other path below returns
                        // false, except a started resolution, which returns null.
                        if (status.d()) {
                            lg.d("Smartlock Service: credentials stored");
                            return true;
                        } else {
                            lg.d("SmartLock Service: no succes - " + status);
                            // If status.c() is also false, the step falls through to false, as it
                            // does when sending fails, and the subscriber then calls handleError.
                            if (status.c()) {
                                try {
                                    // Hands this activity and RC_SMART_LOCK to status.a so the
                                    // outcome reaches onActivityResult; the null return keeps the
                                    // subscriber from finishing in the meantime.
                                    status.a(CloudSmartLockActivity.this, RC_SMART_LOCK);
                                    return null;
                                } catch (IntentSender.SendIntentException e) {
                                    lg.e("Smartlock Service: Failed to send resolution." + e.getMessage());
                                    return false;
                                }
                            }
                            return false;
                        }
                    }
                })
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .a(new ResultAction<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        lg.d("onNext. api request was successfil? " + result);
                        // Null means a resolution was started; onActivityResult closes the screen.
                        if (result == null) return;
                        if (!result) {
                            handleError();
                        } else {
                            lg.d("cloud-smartlock: on completed");
                            finish();
                        }
                    }
                }, new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof GoogleAPIConnectionException) {
                            // Error code 1 is only logged at debug level. Any other code is
                            // wrapped in an Error and reported, and other throwables are reported
                            // unwrapped. Every case then ends in handleError.
                            if (((GoogleAPIConnectionException) throwable).getErrorCode() == 1) {
                                lg.d("client does not support smart lock");
                            } else {
                                lg.reportException(new Error("Cloud smart-lock failed with" + throwable.getMessage()));
                            }
                        } else {
                            lg.reportException(throwable);
                        }
                        handleError();
                    }
                });
    }

    @Nullable
    private Credential convertLoginResultToCredential() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when no "login_result" extra is present, and
        // result.getType() below then throws a NullPointerException.
        CloudLoginResult result = (CloudLoginResult) intent.getSerializableExtra("login_result");

        Credential credential = null;

        // EMAIL builds on the username with its password and adds the Google username when
        // present. GOOGLE builds on the Google mail and FACEBOOK on the username, each with its
        // own account-type string. Any other type leaves credential null.
        switch (result.getType()) {
            case EMAIL:
                Credential.Builder credentialBuilder = new Credential.Builder(result.getUsername())
                        .a(result.getUsername())
                        .b(result.getPassword());
                // TextUtils.isEmpty is true for both null and empty, so either one skips this
                // call.
                if (!TextUtils.isEmpty(result.getGoogleUsername())) {
                    credentialBuilder.a(result.getGoogleUsername());
                }
                credential = credentialBuilder.a();

                break;
            case GOOGLE:
                credential = new Credential.Builder(result.getGoogleMail())
                        .c("https://accounts.google.com")
                        .a(result.getUsername())
                        .a();

                break;
            case FACEBOOK:
                credential = new Credential.Builder(result.getUsername())
                        .c("https://www.facebook.com")
                        .a(result.getUsername())
                        .a();

                break;
            default:
                break;
        }

        return credential;
    }

    /**
     * Shared end of every failure path: it logs and closes without showing the user anything.
     */
    private void handleError() {
        lg.d("cloud-smartlock: on error");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null check guards against onDestroy running before the subscription is assigned.
        if (smartLockSubscription != null) {
            smartLockSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
