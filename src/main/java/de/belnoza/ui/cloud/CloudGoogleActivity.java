/*
 * Signs the user in with a Google account, registers that account with the cloud backup backend,
 * and then hands the login result to CloudBackupRestoreActivity. onCreate starts either a sign-in
 * for the mail passed in the welcome-back extras or an interactive sign-in whose answer comes back
 * through onActivityResult. Both paths meet in handleGoogleSignInResult, which stores profile
 * values for prefill and calls signInOnBackend. The backend subscription lives in
 * compositeSubscription and is cancelled in onPause. Failures generally show a toast and finish, a
 * cancelled sign-in finishes silently, and an unexpected result or request code is only reported.
 */
package de.belnoza.ui.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.services.UserDataPrefillService;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.stocloud.CloudLoginResult;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;
import de.belnoza.util.rx.RxCrashlytics;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.CredentialsApis;
import unnamed.ExceptionReporter;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public class CloudGoogleActivity extends BaseActivity {

	/**
	 * Request code that ties the interactive sign-in Intent to its answer in onActivityResult.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 5694;
	private static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

	/**
	 * These three fields are assigned by CloudGoogleActivity_MembersInjector. lg is already used
	 * in onCreate, so injection has to happen before that.
	 */
	StocloudBackupService backupService;
	UserDataPrefillService userDataPrefillService;
	Logger lg;

	@BindView Toolbar toolbar;

	/**
	 * Holds the pending backend sign-in so it can be cancelled. onPause swaps in a fresh group
	 * after unsubscribing.
	 */
	private SubscriptionGroup compositeSubscription = new SubscriptionGroup();

	@Override
	public void inject(@NonNull BaseComponent baseComponent) {
		baseComponent.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lg.d("cloud-google: on create");
		setContentView(R.layout.cloud_google_screen);

		setSupportActionBar(toolbar);
		setTitle(R.string.stocloud_category_title);

		// The welcome-back fast track uses startSilentGoogleSignIn with the mail from the extras
		// instead of starting the sign-in Intent.
		if (getIntent().getBooleanExtra("key_welcome_back_fasttrack", false)) {
			startSilentGoogleSignIn(getIntent().getStringExtra("key_welcome_back_googlemail"));
		} else {
			startGoogleSignin();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels an in-flight backend sign-in, so its result is never delivered. A new group is
		// created to hold subscriptions added later.
		compositeSubscription.unsubscribe();
		compositeSubscription = new SubscriptionGroup();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		lg.d(String.format("cloud-google: onActivityResult(%s, %s, %s)", requestCode, resultCode, intent != null));
		if (requestCode == REQUEST_CODE_SIGN_IN) {
			if (resultCode == RESULT_OK) {
				lg.d("resultCode -> OK");
				// A RESULT_OK without data is reported and treated as a failed sign-in.
				if (intent == null) {
					ExceptionReporter.report(new NullPointerException("Sign in result was null although resultCode is RESULT_OK"));
					onSignInFailed();
				} else {
					GoogleSignInResult googleSignInResult = CredentialsApis.googleSignInApi.getSignInResultFromIntent(intent);
					handleGoogleSignInResult(googleSignInResult);
				}
			} else if (resultCode == RESULT_CANCELED) {
				lg.d("resultCode -> Cancelled");
				// Cancelling the sign-in screen closes this activity without an error toast.
				finish();
			} else {
				// Any other result code is logged and reported, but the activity stays open.
				lg.d(String.format("resultCode -> %s", resultCode));
				lg.reportException(new IllegalStateException("CloudGoogleActivity.onActivityResult with unexpected resultCode: " + resultCode));
			}
		} else {
			// Request codes other than REQUEST_CODE_SIGN_IN are only reported.
			lg.reportException(new IllegalStateException("CloudGoogleActivity.onActivityResult with unexpected request code: " + requestCode));
		}
	}

	/**
	 * Builds sign-in options that include the passed mail and asks
	 * CredentialsApis.googleSignInApi.b for a result. The callback hands that result to
	 * handleGoogleSignInResult, the same handler the interactive flow uses.
	 */
	private void startSilentGoogleSignIn(String email) {
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.d)
				.b(email)
				.b()
				.a(SERVER_CLIENT_ID)
				.d();
		GoogleApiClient googleApiClient = createGoogleApiClient(gso);
		CredentialsApis.googleSignInApi.b(googleApiClient).a(new ResultCallback<GoogleSignInResult>() {
			@Override
			public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
				handleGoogleSignInResult(googleSignInResult);
			}
		});
	}

	/**
	 * Builds the sign-in Intent from the API client and starts it with REQUEST_CODE_SIGN_IN, so
	 * the answer arrives in onActivityResult.
	 */
	private void startGoogleSignin() {

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.d)
				.b()
				.a(SERVER_CLIENT_ID)
				.d();

		GoogleApiClient googleApiClient = createGoogleApiClient(gso);

		Intent signInIntent = CredentialsApis.googleSignInApi.a(googleApiClient);
		startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
	}

	@NonNull
	private GoogleApiClient createGoogleApiClient(GoogleSignInOptions gso) {
		// A connection failure of the client ends the flow through onSignInFailed, which shows a
		// toast and finishes.
		return new GoogleApiClient.Builder(this)
				.a(this, new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
						onSignInFailed();
					}
				})
				.a(CredentialsApis.GOOGLE_SIGN_IN_API, gso)
				.b();
	}

	private void handleGoogleSignInResult(@NonNull GoogleSignInResult result) {
		// Only a result for which c() is true and that carries an account is used; every other
		// case ends in onSignInFailed.
		if (result.c()) {
			GoogleSignInAccount acct = result.a();
			if (acct != null) {
				String googleId = acct.b();
				String email = acct.c();
				String firstName = acct.f();
				String lastName = acct.g();
				String displayName = acct.e();
				// Each profile value is stored for prefill on its own, so a missing last name does
				// not stop the mail or first name from being stored.
				if (email != null) {
					userDataPrefillService.storeEmail(email);
				}
				if (firstName != null) {
					userDataPrefillService.storeFirstName(firstName);
				}
				if (lastName != null) {
					userDataPrefillService.storeLastName(lastName);
				}
				// fall back to the local part of the e-mail address
				if (displayName == null && email != null) {
					// Example: for a mail whose local part is jdoe, the display name becomes jdoe,
					// which is the text before the first @.
					displayName = email.substring(0, email.indexOf("@"));
				}
				// The backend call needs the id, the name and the mail. If any of them is still
				// null, the failure is reported with all three values included.
				if (googleId != null && displayName != null && email != null) {
					signInOnBackend(googleId, displayName, email);
				} else {
					lg.reportException(
							new IllegalStateException("Returned signInResult didn't contain the relevant information " + googleId + " " + displayName + " " + email));
					onSignInFailed();
				}
			} else {
				lg.reportException(new NullPointerException("Returned signInResult was null"));
				onSignInFailed();
			}
		} else {
			onSignInFailed();
		}
	}

	private void onSignInFailed() {
		Toast.makeText(this, getString(R.string.stocloud_feedback_cloud_call_failed), Toast.LENGTH_SHORT).show();
		finish();
	}

	private void signInOnBackend(String googleId, String name, String mail) {
		// The backend call runs on a background scheduler and its result is delivered on the main
		// thread, where the toast and finish can run.
		Subscription subscription = backupService.signupGooglePlus(googleId, name, mail)
				.b(BackgroundSchedulers.background())
				.a(MainThreadSchedulers.mainThread())
				.a(new ResultAction<CloudLoginResult>() {
					@Override
					public void call(CloudLoginResult result) {
						// Every state other than SUCCESS is handled the same way: log, toast,
						// finish.
						if (result.getState() == CloudLoginResult.State.SUCCESS) {
							startBackupRestore(result);
						} else {
							lg.e("cloud-google: Cloud call failed");
							Toast.makeText(CloudGoogleActivity.this, getString(R.string.stocloud_feedback_cloud_call_failed), Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}, RxCrashlytics.createWithName("fb cloud login").buildAction());
		// Added to the group so that onPause can cancel it.
		compositeSubscription.add(subscription);
	}

	private void startBackupRestore(CloudLoginResult result) {
		lg.d("cloud-google: start backup restore");
		Intent intent = new Intent(this, CloudBackupRestoreActivity.class);
		intent.putExtra("login_result", result);
		// Forwards the fast-track flag so the restore screen can continue the same flow.
		intent.putExtra("key_welcome_back_fasttrack", getIntent().getBooleanExtra("key_welcome_back_fasttrack", false));
		startActivity(intent);
		if (getIntent().getBooleanExtra("key_welcome_back_fasttrack", false)) {
			// Turns off the transition animation on the fast track.
			overridePendingTransition(0, 0);
		}
		// Finishing removes this screen, so going back does not return to it.
		finish();
	}
}
