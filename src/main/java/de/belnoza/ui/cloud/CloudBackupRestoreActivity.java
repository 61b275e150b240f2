/*
 * Decides, after a cloud login, whether to restore an existing cloud backup, upload the local
 * cards as a first backup, or ask the user which to do, then hands off to CloudSmartLockActivity.
 * onCreate reads the CloudLoginResult from the "login_result" extra, and handleLogin asks
 * stocloudBackupService whether a backup exists. handleBackupState combines that answer with
 * hasCards to pick a path. Each asynchronous call is added to compositeSubscription so onDestroy
 * can cancel it. Paths that succeed record the user with setLoggedInUser and end in
 * startSmartLockActivity, which forwards the same login result and finishes this screen.
 */
package de.belnoza.ui.cloud;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.Toast;

import butterknife.BindView;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.BackupRestoredEvent;
import de.belnoza.services.stocloud.CloudLoginResult;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.belnoza.R;

import unnamed.BackgroundSchedulers;
import unnamed.ExceptionReporter;
import unnamed.Lazy;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public class CloudBackupRestoreActivity extends BaseActivity {

    /**
     * Set through inject by CloudBackupRestoreActivity_MembersInjector, like the other injected
     * fields.
     */
    StocloudBackupService stocloudBackupService;

    /**
     * Held as a Lazy and read through get only when a restore succeeds.
     */
    Lazy<Analytics> analytics;

    StoreCardService storeCardService;

    Logger logger;

    @BindView
    Toolbar toolbar;

    /**
     * onDestroy unsubscribes this group and replaces it, so work added afterwards goes into a
     * fresh group.
     */
    private SubscriptionGroup compositeSubscription = new SubscriptionGroup();

    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        logger.d("cloud-backuprestore: on create");

        setContentView(R.layout.cloud_backup_restore_screen);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.stocloud_category_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // This result is passed unchanged down every path and on to the next screen. It must be
        // present, because registerCloudUsername calls its getters without a null check.
        final CloudLoginResult result = (CloudLoginResult) intent.getSerializableExtra("login_result");

        handleLogin(result);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any check, backup or restore started on this screen is unsubscribed when it is destroyed.
        compositeSubscription.unsubscribe();
        compositeSubscription = new SubscriptionGroup();
    }

    /**
     * Backup and cards present: ask the user. Backup but no cards: restore without asking. No
     * backup but cards: upload the cards. Neither: just register the user and move on. For
     * example, a device with zero cards logging into an account that has a backup restores
     * straight away.
     */
    protected void handleBackupState(final CloudLoginResult result, boolean existsBackup) {
        if (existsBackup) {
            if (hasCards()) {
                showCloudActionDialog(result);
            } else {
                initialRestore(result);
            }
        } else {
            if (hasCards()) {
                initialBackup(result);
            } else {
                initialBackupNotNeeded(result);
            }
        }
    }

    protected void handleLogin(final CloudLoginResult result) {
        // The check's subscription joins compositeSubscription, so destroying the screen cancels
        // it. The first callback receives the answer and the second receives any error.
        compositeSubscription.add(stocloudBackupService.existsBackup()
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .a(new ResultAction<Boolean>() {
                    @Override
                    public void call(Boolean existsBackup) {
                        handleBackupState(result, existsBackup);
                    }
                }, new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logger.reportException(
                                new RuntimeException("the check for exists a backup failed with " + throwable.getMessage(), throwable)
                        );
                        // A failed existence check leaves the user unregistered. The screen shows a
                        // toast and closes.
                        Toast.makeText(CloudBackupRestoreActivity.this, R.string.stocloud_feedback_cloud_call_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }

    protected boolean hasCards() {
        // True only for a positive count; zero cards means there is nothing local to back up.
        return storeCardService.getCardCount().b().a() > 0;
    }

    protected void initialBackup(final CloudLoginResult result) {
        // The user is registered before the upload starts, so they stay registered even if the
        // upload fails.
        registerCloudUsername(result);
        compositeSubscription.add(stocloudBackupService.initialBackup()
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .a(new ResultAction<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        logger.d("CloudBackupRestoreActivity: initial Backup done");
                        // A false result is reported but not shown to the user, and the flow still
                        // moves on to the smart lock screen.
                        if (!success) {
                            logger.reportException(new IllegalStateException("Initial backup failed"));
                        }

                        startSmartLockActivity(result);
                    }
                }, new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logger.d("CloudBackupRestoreActivity: error during initial backup: " + throwable);
                        logger.reportException(throwable);
                    }
                }));
    }

    private void initialBackupNotNeeded(final CloudLoginResult result) {
        // With no cards and no backup there is nothing to transfer, so the user is registered and
        // the flow moves on at once.
        registerCloudUsername(result);
        startSmartLockActivity(result);
    }

    protected void initialRestore(final CloudLoginResult result) {
        compositeSubscription.add(stocloudBackupService.restore()
                .b(BackgroundSchedulers.io())
                .a(MainThreadSchedulers.mainThread())
                .a(new ResultAction<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // Only a successful restore registers the user. On failure the screen
                        // closes unregistered, just as after a failed existence check.
                        if (success) {
                            registerCloudUsername(result);
                            // The event carries the "key_welcome_back_fasttrack" flag from this
                            // screen's intent, or false when the flag is absent.
                            analytics.get().trigger(
                                    new BackupRestoredEvent(getIntent().getBooleanExtra(
                                            "key_welcome_back_fasttrack", false
                                    ))
                            );
                            startSmartLockActivity(result);
                        } else {
                            ExceptionReporter.report(new RuntimeException("cloud restore failed"));
                            Toast.makeText(CloudBackupRestoreActivity.this, R.string.stocloud_feedback_cloud_call_failed, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logger.d("error during initial restore: " + throwable);
                        ExceptionReporter.report(new RuntimeException("Restore Failed", throwable));
                        Toast.makeText(CloudBackupRestoreActivity.this, R.string.stocloud_feedback_cloud_call_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }

    private void registerCloudUsername(CloudLoginResult result) {
        stocloudBackupService.setLoggedInUser(result.getUsername(), result.getType());
    }

    protected void showCloudActionDialog(final CloudLoginResult result) {
        // The array resource must hold at least three items, because the third is rewritten below.
        // Index 0 maps to restore, index 1 to backup, and any other index to leaving the screen.
        CharSequence[] cloudActionChoices = getResources().getTextArray(R.array.cloud_action_dialog_items);
        // the third choice is shown in bold
        cloudActionChoices[2] = Html.fromHtml("<b>" + cloudActionChoices[2] + "</b>");
        AlertDialog cloudActionAlert = new AlertDialog.Builder(this)
                .setTitle(R.string.cloud_action_dialog_topic)
                .setItems(cloudActionChoices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            initialRestore(result);
                        } else if (i == 1) {
                            initialBackup(result);
                        } else {
                            // Index 2 or higher closes the screen with nothing transferred and the
                            // user not registered.
                            finish();
                        }
                        dialogInterface.dismiss();
                    }
                })
                .create();

        try {
            // Neither the back key nor a touch outside can dismiss the dialog, so the user must
            // pick one of the items.
            cloudActionAlert.setCancelable(false);
            cloudActionAlert.setCanceledOnTouchOutside(false);
            cloudActionAlert.show();
        } catch (Exception e) {
            logger.d("Did not show offscreen dialog");
        }
    }

    private void startSmartLockActivity(CloudLoginResult result) {
        logger.d("cloud-backupsrestore: starting smartlock");
        Intent intent = new Intent(this, CloudSmartLockActivity.class);
        intent.putExtra("login_result", result);
        startActivity(intent);
        // Zero animation ids turn off the transition. finish removes this screen so back does not
        // return to it.
        overridePendingTransition(0, 0);
        finish();
    }

}
