/*
 * Screen that tries to restore an earlier login through CredentialsApis when no backup account is
 * known. onCreate finishes at once if the chain on backupService's account feed returns non-null;
 * otherwise it fires WelcomeBackDisplayedEvent and requests stored credentials. Depending on the
 * result's status checks, the result goes to onCredentialRetrieved, which starts the mail, Google
 * or Facebook login screen, or to resolveResult, whose prompt returns through onActivityResult
 * under RC_READ. Every chain joins compositeSubscription, which onDestroy unsubscribes.
 */
package de.belnoza.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.WelcomeBackClosedEvent;
import de.belnoza.services.analytics.events.WelcomeBackDisplayedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;
import de.belnoza.util.rx.google_api.GoogleAPIConnectionException;
import de.belnoza.util.rx.google_api.GoogleApiSingle;

import javax.inject.Inject;

import rx.SingleSubscriber;

import unnamed.BackgroundSchedulers;
import unnamed.CredentialsApis;
import unnamed.Lazy;
import unnamed.MappingFunction;
import unnamed.SubscriptionGroup;

public class CloudWelcomeBackActivity extends BaseActivity {

    /**
     * Extra keys for the screens started in onCredentialRetrieved. KEY_FASTTRACK (always true) and
     * KEY_CREDENTIAL go to all three screens; KEY_BELNOZA_USER and KEY_BELNOZA_PASSWORD go only to
     * the mail screen, and KEY_GOOGLE_MAIL only to the Google screen.
     */
    public static final String KEY_FASTTRACK = "key_welcome_back_fasttrack";
    public static final String KEY_CREDENTIAL = "key_welcome_back_credential";
    public static final String KEY_GOOGLE_MAIL = "key_welcome_back_googlemail";
    public static final String KEY_BELNOZA_USER = "key_welcome_back_belnoza_username";
    public static final String KEY_BELNOZA_PASSWORD = "key_welcome_back_belnoza_password";

    // RequestCodes
    private static final int RC_READ = 7943;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject Logger logger;
    /**
     * Both are reached through get() at each point of use rather than held directly.
     */
    @Inject Lazy<StocloudBackupService> backupService;
    @Inject Lazy<Analytics> analytics;

    /**
     * Final and never replaced; it is only unsubscribed, in onDestroy.
     */
    private final SubscriptionGroup compositeSubscription = new SubscriptionGroup();

    @Override
    public void inject(@NonNull BaseComponent component) { component.inject(this); }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_welcomeback_screen);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar may return null, so the title and up arrow are set only when a bar
        // exists.
        if (ab != null) {
            ab.setTitle(R.string.stocloud_category_title);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // finish if we have a backup account
        if (backupService.get().getBackupAccountFeed().k().s().a() != null) {
            // The early return skips the analytics event and the credential request, so nothing
            // joins the group.
            finish();
            return;
        } else {
            // Activity was triggered
            analytics.get().trigger(new WelcomeBackDisplayedEvent());

            // Trigger the CREDENTIAL RETRIEVAL
            compositeSubscription.add(GoogleApiSingle.create(this, CredentialsApis.CREDENTIALS_API)
                .a(BackgroundSchedulers.computation())
                .b(new MappingFunction<GoogleApiClient, CredentialRequestResult>() {
                    @Override
                    public CredentialRequestResult call(GoogleApiClient googleApi) {
                        logger.d("Cloud Service: fetched google api client");

                        // request stored credentials
                        CredentialRequest request = new CredentialRequest.Builder()
                            .a(true)
                            .a("https://accounts.google.com", "https://www.facebook.com").a();
                        // The request lists the Google and Facebook account-type strings, the same
                        // two that onCredentialRetrieved routes on.
                        CredentialRequestResult credentialResult = CredentialsApis.credentialsApi.a(googleApi, request).a();

                        // Called without the googleApi.j() check that CloudSmartLockActivity
                        // applies before googleApi.g().
                        googleApi.g();
                        return credentialResult;
                    }
                }).a(new SingleSubscriber<CredentialRequestResult>() {
                    @Override
                    public void onSuccess(CredentialRequestResult credentialResult) {
                        // When neither status check passes, nothing else runs and the screen stays
                        // open.
                        if (credentialResult.b().d()) {

                            // RESTORABLE CREDENTIAL FOUND
                            onCredentialRetrieved(credentialResult.a());

                        } else if (credentialResult.b().c()) {

                            // RESOLUTION REQUIRED
                            resolveResult(credentialResult.b());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error kinds are reported, but unlike the disable-login chain in
                        // onActivityResult, this chain does not finish the screen.
                        if (e instanceof GoogleAPIConnectionException) {

                            logger.reportException(new Error("Cloud welcome back failed with" + e.getMessage()));
                        } else {
                            logger.reportException(e);
                        }
                    }
                }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes every chain in the group, including a disable-login chain started from
        // onActivityResult.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. RESULT_OK routes the returned credential like a direct
        // hit; any other result code starts a second client chain that ends by finishing the
        // screen.
        if (requestCode == RC_READ) {
            if (resultCode == Activity.RESULT_OK) {

                // RESOLUTION SUCCESS
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                // A missing extra yields null here, and onCredentialRetrieved then throws on
                // credential.g().
                onCredentialRetrieved(credential);
            } else {
                logger.e("Credential Read: NOT OK");

                // MANUALLY DISABLE AUTOLOGIN
                compositeSubscription.add(
                    GoogleApiSingle.create(this, CredentialsApis.CREDENTIALS_API)
                        .a(BackgroundSchedulers.computation())
                        .b(new MappingFunction<GoogleApiClient, Status>() {
                            @Override
                            public Status call(GoogleApiClient googleApi) {
                                logger.d("Cloud Service: fetched google api client");

                                // Here CredentialsApis.credentialsApi.a takes the client alone,
                                // with no request or credential.
                                Status status = CredentialsApis.credentialsApi.a(googleApi).a();
                                logger.d("Cloud Service: disable login successful: " + status);

                                googleApi.g();
                                return status;
                            }
                        }).a(new SingleSubscriber<Status>() {
                            @Override
                            public void onSuccess(Status status) {

                                // SUCCESSFULLY CLEARED
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof GoogleAPIConnectionException) {
                                    logger.reportException(
                                        new Error("Cloud welcome back failed with" + e.getMessage()));
                                } else {
                                    logger.reportException(e);
                                }

                                // Finishes after failure as well as after success, so once this
                                // chain ends the screen closes either way.
                                finish();
                            }
                        })
                );
            }
        }
    }

    /**
     * will attempt the resolution required to get a restorable credential
     */
    private void resolveResult(Status respStatus) {

        // status code 6: resolution required
        if (respStatus.e() == 6) {
            // Any other code logs and finishes, as does a failure to send the prompt; only a sent
            // prompt keeps the screen open for onActivityResult.
            logger.d("welcome back resolution required: " + respStatus);
            try {
                // prompt the user to choose a credential
                respStatus.a(this, RC_READ);
            } catch (IntentSender.SendIntentException e) {
                logger.e("STATUS: Failed to send resolution.");
                finish();
            }
        } else {
            logger.e("STATUS: Unsuccessful credential request.");
            finish();
        }
    }

    /**
     * Routes on credential.g(). Null opens CloudMailLoginActivity with credential.a() and
     * credential.e() as user and password; the Google account string opens CloudGoogleActivity
     * with credential.a() as the mail; the Facebook string opens CloudFacebookActivity. Each match
     * records a WelcomeBackClosedEvent with its action, starts the screen and finishes. Any other
     * non-null value matches nothing, so no event fires and the screen stays open.
     */
    private void onCredentialRetrieved(Credential credential) {

        // RESTORABLE CREDENTIAL FOUND
        String accType = credential.g();

        if (accType == null) {

            // DIRECT EMAIL LOGIN
            analytics.get().trigger(new WelcomeBackClosedEvent(MixpanelInterface.WelcomeBackClosedAction.MAIL_RESTORE));
            Intent emailSignupIntent = new Intent(this, CloudMailLoginActivity.class);
            emailSignupIntent.putExtra(KEY_FASTTRACK, true);
            emailSignupIntent.putExtra(KEY_CREDENTIAL, credential);
            emailSignupIntent.putExtra(KEY_BELNOZA_USER, credential.a());
            emailSignupIntent.putExtra(KEY_BELNOZA_PASSWORD, credential.e());
            startActivity(emailSignupIntent);
            finish();

        } else if (accType.equals("https://accounts.google.com")) {

            // IT'S A GOOGLE URL
            analytics.get().trigger(new WelcomeBackClosedEvent(MixpanelInterface.WelcomeBackClosedAction.GOOGLE_RESTORE));
            Intent googleSignupIntent = new Intent(this, CloudGoogleActivity.class);
            googleSignupIntent.putExtra(KEY_FASTTRACK, true);
            googleSignupIntent.putExtra(KEY_CREDENTIAL, credential);
            googleSignupIntent.putExtra(KEY_GOOGLE_MAIL, credential.a());
            startActivity(googleSignupIntent);
            finish();

        } else if (accType.equals("https://www.facebook.com")) {

            // IT'S A FACEBOOK URL
            analytics.get().trigger(new WelcomeBackClosedEvent(MixpanelInterface.WelcomeBackClosedAction.FACEBOOK_RESTORE));
            Intent facebookSignupIntent = new Intent(this, CloudFacebookActivity.class);
            facebookSignupIntent.putExtra(KEY_FASTTRACK, true);
            facebookSignupIntent.putExtra(KEY_CREDENTIAL, credential);
            startActivity(facebookSignupIntent);
            finish();
        }
    }
}
