/*
 * Persists the syncer's job ids and account credentials in one private SharedPreferences file.
 * loadPersistedState reads eight Long values, one per phase and direction, into a
 * SyncJobSchedulerState, with 0 for any key never written. persistState writes all eight back in
 * one editor transaction. The account id and secret are stored as two strings and are read back
 * only as a pair.
 */
package de.belnoza.syncsdk.syncer

import android.content.Context
import de.belnoza.syncsdk.dto.Account

/**
 * Basic storage abstraction that stores the last few states of the syncer and the
 * account id/secret, so that it can be scheduled correctly.
 */
internal class SyncerStorage(context: Context) {

    private companion object {
        /**
         * Name of the preferences file that holds every key below, so renaming it makes the syncer
         * start from an empty state.
         */
        const val SHARED_PREFS_NAME = "sync_sdk_syncer_state"

        const val SHARED_PREFS_KEY_ACCOUNT_ID = "account_id"
        const val SHARED_PREFS_KEY_ACCOUNT_SECRET = "account_secret"

        /**
         * Up-direction keys, each holding the job id the tracker last recorded for that phase.
         */
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_SCHEDULED_UP = "sync_sdk_syncer_last_scheduled_up"
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_STARTED_UP = "sync_sdk_syncer_last_started_up"
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_SUCCESSFUL_UP = "sync_sdk_syncer_last_successful_up"
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_FAILED_UP = "sync_sdk_syncer_last_failed_up"

        const val SHARED_PREFS_KEY_JOB_STATE_LAST_SCHEDULED_DOWN = "sync_sdk_syncer_last_scheduled_down"
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_STARTED_DOWN = "sync_sdk_syncer_last_started_down"
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_SUCCESSFUL_DOWN = "sync_sdk_syncer_last_successful_down"
        const val SHARED_PREFS_KEY_JOB_STATE_LAST_FAILED_DOWN = "sync_sdk_syncer_last_failed_down"

    }

    /**
     * MODE_PRIVATE limits the file to the calling app.
     */
    private val syncSharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A key that was never written reads as 0, so on a fresh install every id is 0 and the
     * tracker's next job id is 0 + 1 = 1.
     */
    fun loadPersistedState(): SyncJobSchedulerState {
        // The arguments are positional and must follow the constructor order: the four up ids
        // first, then the four down ids.
        return SyncJobSchedulerState(
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SCHEDULED_UP, 0)),
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_STARTED_UP, 0)),
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SUCCESSFUL_UP, 0)),
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_FAILED_UP, 0)),

                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SCHEDULED_DOWN, 0)),
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_STARTED_DOWN, 0)),
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SUCCESSFUL_DOWN, 0)),
                SyncJobId(syncSharedPrefs.getLong(SHARED_PREFS_KEY_JOB_STATE_LAST_FAILED_DOWN, 0))
        )
    }

    fun persistState(state: SyncJobSchedulerState) {
        // All eight values go into one edit, so readers of these preferences never see a mix of
        // old and new ids; apply() writes to disk asynchronously and returns nothing.
        syncSharedPrefs.edit()
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SCHEDULED_UP, state.upLastScheduledId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_STARTED_UP, state.upLastStartedId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SUCCESSFUL_UP, state.upLastSuccessfulId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_FAILED_UP, state.upLastFailedId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SCHEDULED_DOWN, state.downLastScheduledId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_STARTED_DOWN, state.downLastStartedId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_SUCCESSFUL_DOWN, state.downLastSuccessfulId.value)
                .putLong(SHARED_PREFS_KEY_JOB_STATE_LAST_FAILED_DOWN, state.downLastFailedId.value)
                .apply()
    }

    fun loadPersistedAccount(): Account? {
        // Returns null if either the id or the secret is missing, so a half-stored account counts
        // as none.
        val id = syncSharedPrefs.getString(SHARED_PREFS_KEY_ACCOUNT_ID, null) ?: return null
        val secret = syncSharedPrefs.getString(SHARED_PREFS_KEY_ACCOUNT_SECRET, null) ?: return null
        return Account(
                id = id,
                secret = secret
        )
    }

    /**
     * Replaces any stored account, writing both strings in a single edit.
     */
    fun persistAccount(account: Account) {
        syncSharedPrefs.edit()
                .putString(SHARED_PREFS_KEY_ACCOUNT_ID, account.id)
                .putString(SHARED_PREFS_KEY_ACCOUNT_SECRET, account.secret)
                .apply()
    }

}
