/*
 * Runs a Facebook login, turns its outcome into a cloud signup, then opens
 * CloudBackupRestoreActivity. onCreate registers a callback with LoginManager through a
 * CallbackManager, and onActivityResult forwards activity results to that manager so the callback
 * fires. On success, the callback takes values from the access token and the current Profile,
 * waiting with a ProfileTracker when no profile is loaded yet. handleLoginSuccess then calls
 * signupFacebook. Cancel, a login error, a non-success signup state and an exception while
 * handling the result all close the screen.
 */
package de.belnoza.ui.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.services.UserDataPrefillService;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.stocloud.CloudLoginResult;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;
import de.belnoza.util.rx.RxCrashlytics;

import java.util.Collections;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.ExceptionReporter;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public class CloudFacebookActivity extends BaseActivity {

    @BindView
    Toolbar toolbar;

    StocloudBackupService backupService;

    UserDataPrefillService userDataPrefillService;

    /**
     * Filled from the same provider as the base activity's logger.
     */
    Logger lg;

    private SubscriptionGroup compositeSubscription = new SubscriptionGroup();
    private CallbackManager callbackManager;
    /**
     * Created only when no profile is loaded at login success; onDestroy stops it if it exists.
     */
    private ProfileTracker profileTracker;

    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_facebook_screen);

        setSupportActionBar(toolbar);
        setTitle(R.string.stocloud_category_title);

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                final AccessToken token = loginResult.getAccessToken();

                // Names reach the prefill service only in the waiting branch. When a profile is
                // already present, signup starts directly and storeFirstName and storeLastName are
                // not called.
                Profile profile = Profile.getCurrentProfile();
                if (profile == null) {
                    // profile not loaded yet: wait for it before signing up
                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(
                                Profile oldProfile, Profile currentProfile) {

                            // Stopping first makes the tracker fire at most once, so a later
                            // profile change cannot start a second signup.
                            stopTracking();

                            // Each part is stored only when non-null; a null part is skipped
                            // rather than passed to the prefill service.
                            if (currentProfile.c() != null) {
                                userDataPrefillService.storeFirstName(currentProfile.c());
                            }

                            if (currentProfile.d() != null) {
                                userDataPrefillService.storeLastName(currentProfile.d());
                            }

                            handleLoginSuccess(token.b(), currentProfile.e());
                        }
                    };
                    profileTracker.startTracking();
                } else {
                    handleLoginSuccess(token.b(), profile.e());
                }

            }

            @Override
            public void onCancel() {
                handleLoginError();
            }

            @Override
            public void onError(FacebookException error) {
                handleLoginError();
            }
        });

        // Only a fresh start calls LoginManager's a with this activity and a one-item list holding
        // "public_profile". A recreated activity with saved state skips this call.
        if (savedInstanceState == null) {
            LoginManager.getInstance().a(this, Collections.singletonList("public_profile"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback registered in onCreate is fed through this forwarding. Any exception thrown
        // here is reported and closes the screen.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            lg.d("facebook crap code " + e.getMessage());
            ExceptionReporter.report(e);
            finish();
        }
    }

    private void handleLoginSuccess(String id, String email) {

        // The subscription joins compositeSubscription, which onPause unsubscribes. A signup still
        // running when the screen pauses is therefore cancelled, and its result never arrives.
        final Subscription subscription = backupService.signupFacebook(id, email)
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .a(new ResultAction<CloudLoginResult>() {
                    @Override
                    public void call(CloudLoginResult result) {
                        // Any state other than SUCCESS counts as failure: it is logged, a toast is
                        // shown and the screen closes.
                        if (result.getState() == CloudLoginResult.State.SUCCESS) {
                            startBackupRestore(result);
                        } else {
                            lg.e("Cloud call failed");
                            Toast.makeText(CloudFacebookActivity.this, getString(R.string.stocloud_feedback_cloud_call_failed), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, RxCrashlytics.createWithName("cloud login fb").buildAction());

        compositeSubscription.add(subscription);
    }

    private void handleLoginError() {
        Toast.makeText(this, getString(R.string.stocloud_feedback_cloud_call_failed), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void startBackupRestore(CloudLoginResult result) {

        Intent intent = new Intent(this, CloudBackupRestoreActivity.class);
        intent.putExtra("login_result", result);
        // The fasttrack flag is passed on as received, or false when absent; the next screen puts
        // it in its restore analytics event.
        intent.putExtra(
                "key_welcome_back_fasttrack",
                getIntent().getBooleanExtra("key_welcome_back_fasttrack", false)
        );
        startActivity(intent);

        // The transition animation is turned off only in the fasttrack case.
        if (getIntent().getBooleanExtra("key_welcome_back_fasttrack", false)) {
            overridePendingTransition(0, 0);
        }

        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        compositeSubscription.unsubscribe();
        // Replacing the group means a signup started after resuming is tracked in a new group.
        compositeSubscription = new SubscriptionGroup();
    }

    @Override
    protected void onDestroy() {
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        super.onDestroy();
    }

}
