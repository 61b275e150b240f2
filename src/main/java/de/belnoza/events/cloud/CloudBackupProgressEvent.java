/*
 * Wraps one cloud backup stage so it can be delivered as an event, and each stage carries a string
 * resource id for its user-facing label.
 */
package de.belnoza.events.cloud;

import android.content.Context;

import de.belnoza.belnoza.R;

public class CloudBackupProgressEvent {

    private BackupState mBackupState;

    public CloudBackupProgressEvent(BackupState backupState) {
        this.mBackupState = backupState;
    }

    public BackupState getBackupState() {
        return mBackupState;
    }

    public enum BackupState {
        CARD_LIST(R.string.cloud_backup_state_card_list),
        CUSTOM_PICS(R.string.cloud_backup_state_custom_pics),
        CARD_PICS(R.string.cloud_backup_state_card_pics),
        FINISHED(R.string.cloud_backup_state_finished);

        private int resId;

        BackupState(int resId) {
            this.resId = resId;
        }

        /**
         * Needs a Context to resolve the label, because the inherited no-argument toString still
         * returns the constant name.
         */
        public String toString(Context context) {
            return context.getString(resId);
        }
    }
}
