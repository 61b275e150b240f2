/*
 * Cloud backup screen. On resume it subscribes to the backup service's account feed and shows
 * either the sign-in options, when there is no account, or the username, last backup time and
 * login type. Buttons start mail login, registration, Facebook or Google sign-in after an online
 * check, run a backup with a progress bar while controls are disabled, or log out. Subscriptions
 * are collected in a group that is cancelled and replaced on pause, so each resume starts with a
 * fresh one. Views are bound by annotation; the service, context and logger are filled by the
 * members injector through inject.
 */
package de.belnoza.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.stocloud.AccountInfo;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.preferences.CustomSectionsActivity;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.PlayServicesCheckHelper;
import de.belnoza.util.TimeSinceHelper;

import icepick.State;

import rx.k;

import unnamed.BackgroundSchedulers;
import unnamed.ExceptionReporter;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public final class CloudActivity extends BaseActivity {

    @BindView
    View loginLayout;
    @BindView
    View statusLayout;
    @BindView
    View logoutButton;
    @BindView
    AppCompatButton backupButton;
    @BindView
    AppCompatButton cloudLoginButton;
    @BindView
    AppCompatButton cloudRegisterButton;
    @BindView
    AppCompatButton cloudFacebookButton;
    @BindView
    AppCompatButton cloudGoogleButton;
    @BindView
    Toolbar toolbar;
    @BindView
    TextView usernameTextView;
    @BindView
    TextView lastbackupTextView;
    @BindView
    ImageView cloudLoginTypeIndicator;
    @BindView
    ProgressBar backupProgress;

    StocloudBackupService stocloudBackupService;
    /**
     * Injected context, used for the backup toasts and for time formatting.
     */
    Context ctx;
    Logger lg;

    /**
     * Persisted across recreation by the Icepick helper.
     */
    @State
    boolean didForwardToLogin;

    // local unsubscription
    private SubscriptionGroup compositeSubscription = new SubscriptionGroup();

    @Override
    public void inject(@NonNull BaseComponent component) {
        // Hands this activity to the component so the injector fills its fields.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any value restored during or after it overrides this
        // default.
        didForwardToLogin = false;
        super.onCreate(savedInstanceState);
        lg.d("CloudActivity: onCreate");
        setContentView(R.layout.cloud_screen);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar only after setSupportActionBar, so the order of these
        // calls matters.
        getSupportActionBar().setTitle(R.string.stocloud_category_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView, since it tints buttons that come from this layout.
        fixColorBug();
    }

    @Override
    protected void onResume() {
        // by default hide the sign in/sign up and the account info
        loginLayout.setVisibility(View.GONE);
        // Both layouts stay hidden until the first account value picks one, so neither flashes
        // wrong state.
        statusLayout.setVisibility(View.GONE);

        lg.d("CloudActivity: onResume");
        super.onResume();

        // The feed is subscribed off the main thread and delivered on it; each value can switch
        // the screen, so a login or logout updates it while it is resumed.
        compositeSubscription.add(stocloudBackupService.getBackupAccountFeed()
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new k<AccountInfo>() {
                    @Override
                    public void onCompleted() {
                        lg.d("CloudActivity: accountInfo onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d("CloudActivity: accountInfo onError");
                        // On error nothing is toggled, so if no value arrived first, both layouts
                        // stay hidden.
                        ExceptionReporter.report(e);
                    }

                    @Override
                    public void onNext(AccountInfo accountInfo) {
                        lg.d("CloudActivity: accountInfo onNext");
                        // A null account shows the login layout and hides the status; a non-null
                        // one does the reverse and fills the status fields.
                        loginLayout.setVisibility(accountInfo == null ? View.VISIBLE : View.GONE);
                        statusLayout.setVisibility(accountInfo == null ? View.GONE : View.VISIBLE);
                        if (accountInfo != null) {
                            updateCloudStatusUI(accountInfo);
                        }
                    }
                }));

        // Resets the controls in case a backup was running when the screen paused: onPause
        // cancelled its subscription, so its callback never re-enabled them.
        backupButton.setEnabled(true);
        logoutButton.setClickable(true);
        backupProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        switch (id) {
            // The up arrow finishes this activity rather than navigating elsewhere.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the account feed and any backup result still pending.
        compositeSubscription.unsubscribe();
        // we need a new subscribe since a subscription can only be unsubscribed once
        compositeSubscription = new SubscriptionGroup();
    }

    /**
     * Tints each button through both AppCompat and ViewCompat: the primary color for login and
     * register, white for Facebook and Google.
     */
    private void fixColorBug() {
        cloudLoginButton.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, de.belnoza.common.R.color.belnoza_primary)));
        ViewCompat.setBackgroundTintList(cloudLoginButton, ColorStateList.valueOf(ContextCompat.getColor(this, de.belnoza.common.R.color.belnoza_primary)));

        cloudRegisterButton.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, de.belnoza.common.R.color.belnoza_primary)));
        ViewCompat.setBackgroundTintList(cloudRegisterButton, ColorStateList.valueOf(ContextCompat.getColor(this, de.belnoza.common.R.color.belnoza_primary)));

        cloudFacebookButton.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        ViewCompat.setBackgroundTintList(cloudFacebookButton, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));

        cloudGoogleButton.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        ViewCompat.setBackgroundTintList(cloudGoogleButton, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
    }

    private void updateCloudStatusUI(AccountInfo accountInfo) {
        usernameTextView.setText(accountInfo.getUsername());
        lastbackupTextView.setText(formatLastRun(accountInfo.getLastBackup()));
        // The login type supplies the indicator's drawable resource through getRes.
        cloudLoginTypeIndicator.setImageResource(accountInfo.getType().getRes());
    }

    /**
     * A null time gives the never string; otherwise the relative time from TimeSinceHelper is
     * formatted into cloud_last_run.
     */
    private String formatLastRun(Long lastRun) {
        return
                lastRun == null
                        ? getString(R.string.cloud_last_run_never)
                        : getString(R.string.cloud_last_run, TimeSinceHelper.getTimeAgo(lastRun, ctx));
    }

    @OnClick
    public void openPP() {
        startActivity(CustomSectionsActivity.customSectionIntent(this, 2));
    }

    @OnClick
    protected void stocloudLoginClicked() {
        // When offline, only a toast appears and no screen starts.
        if (!CommunicationHelper.isOnline(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, CloudMailLoginActivity.class));
        }
    }

    @OnClick
    protected void stocloudRegisterClicked() {
        if (!CommunicationHelper.isOnline(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, CloudMailRegisterActivity.class));
        }
    }

    @OnClick
    protected void backup() {
        // Backup and logout are disabled until a result or an error arrives, so neither can be
        // triggered during a backup.
        backupButton.setEnabled(false);
        logoutButton.setClickable(false);

        backupProgress.setVisibility(View.VISIBLE);

        compositeSubscription.add(stocloudBackupService.backup()
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ResultAction<Boolean>() {
                    @Override
                    public void call(Boolean backupSuccessful) {
                        // true shows the success toast and false the failure toast; both then
                        // restore the controls.
                        if (backupSuccessful) {
                            Toast.makeText(ctx, R.string.cloud_backup_successful, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ctx, R.string.stocloud_feedback_cloud_call_failed, Toast.LENGTH_SHORT).show();
                        }
                        backupButton.setEnabled(true);
                        logoutButton.setClickable(true);
                        backupProgress.setVisibility(View.GONE);
                    }
                }, new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable result) {
                        // The error path logs and reports, then restores the same controls without
                        // a toast.
                        lg.d("error: " + result);
                        lg.reportException(result);
                        backupProgress.setVisibility(View.GONE);
                        backupButton.setEnabled(true);
                        logoutButton.setClickable(true);
                    }
                }));
    }

    @OnClick
    protected void facebookLoginClicked() {
        if (!CommunicationHelper.isOnline(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, CloudFacebookActivity.class));
        }
    }

    @OnClick
    protected void googleLoginClicked() {
        if (!CommunicationHelper.isOnline(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (!PlayServicesCheckHelper.checkPlayServicesAvailableWithErrorDialog(this)) {
            lg.d("Play services not available");
        } else {
            startActivity(new Intent(this, CloudGoogleActivity.class));
        }
    }

    @OnClick
    protected void logout() {
        // No UI change here; the layouts change only through values from the account feed
        // subscription.
        stocloudBackupService.logout();
    }
}
