/*
 * Wraps one cloud restore stage so it can be delivered as an event, and each stage in the enum
 * keeps a string resource id for its user-facing label.
 */
package de.belnoza.events.cloud;

import android.content.Context;

import de.belnoza.belnoza.R;

public class CloudRestoreProgressEvent {

    private RestoreState mRestoreState;

    public CloudRestoreProgressEvent(RestoreState backupState) {
        this.mRestoreState = backupState;
    }

    public RestoreState getRestoreState() {
        return mRestoreState;
    }

    public enum RestoreState {
        CARD_LIST(R.string.cloud_restore_state_card_list),
        CUSTOM_PICS(R.string.cloud_restore_state_custom_pics),
        CARD_PICS(R.string.cloud_restore_state_card_pics),
        FINISHED(R.string.cloud_restore_state_finished);

        private int resId;

        RestoreState(int resId) {
            this.resId = resId;
        }

        /**
         * Resolves the label through the given Context, because the inherited no-argument toString
         * still returns the constant name and not this text.
         */
        public String toString(Context context) {
            return context.getString(resId);
        }
    }
}
