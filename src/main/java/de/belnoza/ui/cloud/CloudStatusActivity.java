/*
 * Shows the signed-in cloud account and last backup time, and drives backup, restore and logout.
 * The "username" intent extra marks a first login: onResume then asks the backup service whether a
 * backup exists and picks backup, restore, or a user choice. That extra is removed afterwards so
 * later resumes skip the check. Progress events set the process button's progress to 1 while
 * running and to 100 when finished, and that value doubles as the in-progress flag that blocks
 * backup and logout.
 */
package de.belnoza.ui.cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.events.cloud.CloudBackupProgressEvent;
import de.belnoza.events.cloud.CloudBackupProgressEvent$BackupState;
import de.belnoza.events.cloud.CloudDisconnectedEvent;
import de.belnoza.events.cloud.CloudRestoreProgressEvent;
import de.belnoza.events.cloud.CloudRestoreProgressEvent$RestoreState;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.stocloud.AccountInfo;
import de.belnoza.services.stocloud.AccountType;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.TimeSinceHelper;

import javax.inject.Inject;

public final class CloudStatusActivity extends BaseActivity {

	@Inject Context mContext;

	@Inject StoreCardManager cardManager;
	@Inject StocloudBackupService stocloudBackupService;

	@InjectView(R.id.backup_status_username) TextView username;
	@InjectView(R.id.backup_status_lastrun) TextView lastbackup;
	@InjectView(R.id.btn_backup) ActionProcessButton backupButtonProgress;
	@InjectView(R.id.backup_status_cloudtype) ImageView iconCloudtype;
	/**
	 * Set in onCreateOptionsMenu. startAnimation and stopAnimation cast its icon to
	 * AnimationDrawable, so that menu item's icon must be an animation drawable.
	 */
	MenuItem cloudIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_status);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.cloud_status_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs before the first-login check so the screen already shows the account taken from the
		// intent.
		updateUI();

		// on initial login: backup or restore
		if (isInitialLogin())
			handleInitialLogin();

	}

	void updateUI() {
		AccountInfo accountInfo = getAccountInfo();

		username.setText(accountInfo.getUsername());
		lastbackup.setText(getLastRun());
		iconCloudtype.setImageDrawable(accountInfo.getType().getDrawable(mContext));
	}


	private boolean isInitialLogin() {
		// The extra alone signals first login; removeUsernameFromIntent clears it so this returns
		// false on later resumes.
		return getIntent() != null && getIntent().getStringExtra("username") != null;
	}

	protected void handleInitialLogin() {
		// Handler() binds to the calling thread's Looper, so replies arrive on the main thread.
		// arg2 0 means no backup unless arg1 is -1, which is only logged. arg2 1 means a backup
		// exists, and any other arg2 value is ignored.
		stocloudBackupService.checkBackup(new Messenger(new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg2 == 0) {
					if (msg.arg1 == -1) {
						Lg.e("error on checkBackup. invalid statusCode returned.");
					} else
						handleBackupState(false);
				} else if (msg.arg2 == 1) {
					handleBackupState(true);
				}
				return true;
			}
		})));
	}

	protected void handleBackupState(boolean backupExists) {
		// Decision table: if a backup exists and local cards exist, the user chooses; if a backup
		// exists and there are no cards, restore runs; if no backup exists, backup runs whatever
		// the card count.
		if (backupExists)
			if (hasCards())
				showCloudActionDialog();
			else
				initialRestore();
		else initialBackup();
	}

	protected void showCloudActionDialog() {
		CharSequence[] backupDialogItems = getResources().getTextArray(R.array.cloud_backup_dialog);
		// The resource array needs at least three entries, and the third, the leave option, is
		// shown in bold.
		backupDialogItems[2] = Html.fromHtml("<b>" + backupDialogItems[2] + "</b>");

		AlertDialog backupDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.cloud_backup)
				.setItems(backupDialogItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choice 0 restores and choice 1 backs up. Any other index drops the
						// first-login marker, explains the different account and closes the
						// screen.
						if (which == 0)
							initialRestore();
						else if (which == 1)
							initialBackup();
						else {
							removeUsernameFromIntent();
							Toast.makeText(mContext, R.string.stocloud_info_account_different_email, Toast.LENGTH_LONG).show();
							finish();
						}
						dialog.dismiss();
					}
				}).create();
		// Cancelling is disabled so the user must pick one option. If show throws, the failure is
		// only logged, and the username extra remains, so the next resume asks again.
		try {
			backupDialog.setCancelable(false);
			backupDialog.setCanceledOnTouchOutside(false);
			backupDialog.show();
		} catch (Exception e) {
			Lg.d("Did not show offscreen dialog");
		}
	}

	protected boolean hasCards() {
		return cardManager.getCardCount() > 0;
	}

	//-----------------cloud symbol in options menu----------------//

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cloud_status, menu);
		cloudIcon = menu.findItem(R.id.action_cloud_backup);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false in the default case leaves unknown items to other handlers.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_cloud_backup:
			if (!isInProgress())
				backup();
			return true;
		default:
			return false;
		}
	}

	private void startAnimation() {
		AnimationDrawable animationDrawable = (AnimationDrawable) cloudIcon.getIcon();
		animationDrawable.start();
	}

	private void stopAnimation() {
		Lg.e("stop animation");
		cloudIcon.setIcon(null);
		cloudIcon.setIcon(R.drawable.stocloud_backup);
		AnimationDrawable animationDrawable = (AnimationDrawable) cloudIcon.getIcon();
		animationDrawable.stop();
	}

	private boolean isInProgress() {
		// Progress 0 (idle) and 100 (finished) count as not running. The event handlers set 1
		// while work runs, so, for example, progress 1 makes this return true.
		return backupButtonProgress.getProgress() != 0 && backupButtonProgress.getProgress() != 100;
	}

	//-------------------stocloud methods-------------------------//

	private AccountInfo getAccountInfo() {
		// Each field is resolved separately: the intent value wins and stored preferences are the
		// fallback. So an intent carrying a username but no usable type still picks up the stored
		// type.
		String username = null;
		AccountType type = null;

		if (getIntent() != null) {
			username = getIntent().getStringExtra("username");
			type = AccountType.fromString(getIntent().getStringExtra("type"));
		}

		if (username == null)
			username = SharedPrefHelper.loadString("stocloud_user", mContext);

		if (type == null)
			type = AccountType.fromString(SharedPrefHelper.loadString("stocloud_type", mContext));

		return new AccountInfo(username, type);
	}

	private String getLastRun() {
		// -1 is the sentinel for "never backed up", which selects the never-synced text.
		long last = PreferenceManager.getDefaultSharedPreferences(mContext).getLong("stocloud_last_backup", -1);

		if (last != -1)
			return getString(R.string.cloud_status_last_run, TimeSinceHelper.getTimeAgo(last, mContext));
		else
			return getString(R.string.cloud_status_never_synced);
	}

	protected void initialBackup() {

		// Any reply, whatever its content, refreshes the screen and drops the first-login marker
		// so the decision is not repeated.
		stocloudBackupService.initialBackup(getAccountInfo(), new Messenger(new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// The mContext check guards the reply path before it touches the views and the
				// intent.
				if (mContext != null) {
					updateUI();
                    removeUsernameFromIntent();
                }
				return true;
			}

		})));
	}

	protected void initialRestore() {
		// Mirrors initialBackup: any reply refreshes the screen and clears the first-login marker.
		stocloudBackupService.initialRestore(getAccountInfo(), new Messenger(new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (mContext != null) {
					updateUI();
                    removeUsernameFromIntent();
                }
				return true;
			}

		})));
	}

    protected void removeUsernameFromIntent() {
        if(getIntent() != null) {
            getIntent().removeExtra("username");
        }
    }

	//-------------------------------eventbus stuff-----------------------//


	public void onEvent(CloudBackupProgressEvent event) {
		// FINISHED sets progress to 100, which ends isInProgress and re-enables the button. Every
		// other state sets progress 1, disables the button and animates the menu icon.
		if (event.getBackupState() == CloudBackupProgressEvent$BackupState.FINISHED) {
			backupButtonProgress.setCompleteText(event.getBackupState().toString(mContext));
			backupButtonProgress.setProgress(100);
			stopAnimation();
			backupButtonProgress.setEnabled(true);

		} else {
			startAnimation();
			backupButtonProgress.setEnabled(false);
			backupButtonProgress.setLoadingText(event.getBackupState().toString(mContext));
			backupButtonProgress.setProgress(1);
		}
	}

	public void onEvent(CloudRestoreProgressEvent event) {
		// Same button handling as for backups, but the menu icon animation is neither started nor
		// stopped.
		if (event.getRestoreState() == CloudRestoreProgressEvent$RestoreState.FINISHED) {
			backupButtonProgress.setCompleteText(event.getRestoreState().toString(mContext));
			backupButtonProgress.setProgress(100);
			backupButtonProgress.setEnabled(true);
		} else {
			backupButtonProgress.setEnabled(false);
			backupButtonProgress.setLoadingText(event.getRestoreState().toString(mContext));
			backupButtonProgress.setProgress(1);
		}
	}

	//-------------------------onclicklisteners--------------------------//

	@OnClick(R.id.btn_backup) protected void backup() {
		// Both the button and the menu item call this method, so the guard stops a second backup
		// while one is running.
		if (!isInProgress()) {
			stocloudBackupService.backup(new Messenger(new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if (mContext != null) {
						// arg1 0 is success and refreshes the last-run text; arg1 -1 currently
						// shows nothing.
						if (msg.arg1 == 0) {
							updateUI();
							Toast.makeText(mContext, R.string.stocloud_info_backup_success, Toast.LENGTH_SHORT).show();
						} else if (msg.arg1 == -1) {
							//TODO error message for backup;
						}
					}
					return true;
				}

			})));
		}
	}

	@OnClick(R.id.btn_logout) protected void logout() {
		// Only the stored user and last-backup time are removed; the stored account type stays.
		// Logout is ignored while progress is running.
		if (!isInProgress()) {
			SharedPrefHelper.remove("stocloud_user", mContext);
			SharedPrefHelper.remove("stocloud_last_backup", mContext);
			eventBus.post(new CloudDisconnectedEvent());
			finish();
		}
	}
}
