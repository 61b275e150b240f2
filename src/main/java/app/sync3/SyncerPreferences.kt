/*
 * Keeps sync state in a private preferences file: it reads the stored account credentials and
 * writes the eight up and down sync id values of a SyncSdkState in one edit.
 */
package app.sync3

import android.content.Context

private class SyncerPreferences(context: Context) {
    // tag sync sdk related preferences by specifying a common state name
    private val stateName = "sync_sdk_syncer_state"
    private val accountIdKey = "account_id"
    private val accountSecretKey = "account_secret"

    /**
     * Each of these eight keys holds one SyncSdkState field in saveTimestamps, covering scheduled,
     * started, successful and failed for up and for down.
     */
    private val lastScheduledUpKey = "sync_sdk_syncer_last_scheduled_up"
    private val lastStartedUpKey = "sync_sdk_syncer_last_started_up"
    private val lastSuccessfulUpKey = "sync_sdk_syncer_last_successful_up"
    private val lastFailedUpKey = "sync_sdk_syncer_last_failed_up"
    private val lastScheduledDownKey = "sync_sdk_syncer_last_scheduled_down"
    private val lastStartedDownKey = "sync_sdk_syncer_last_started_down"
    private val lastSuccessfulDownKey = "sync_sdk_syncer_last_successful_down"
    private val lastFailedDownKey = "sync_sdk_syncer_last_failed_down"

    private val preferences =
        context.getSharedPreferences(stateName, Context.MODE_PRIVATE)

    fun loadCredentials(): AccountCredentials? {
        // Returns null unless both id and secret are stored, so a lone id yields no credentials.
        val id = preferences.getString(accountIdKey, null) ?: return null
        val secret = preferences.getString(accountSecretKey, null) ?: return null
        return AccountCredentials(id = id, secret = secret)
    }

    fun saveTimestamps(state: SyncSdkState) {
        // All eight values go into one editor, and commit writes them synchronously on the calling
        // thread.
        preferences.edit()
            .putLong(lastScheduledUpKey, state.upLastScheduledId.value)
            .putLong(lastStartedUpKey, state.upLastStartedId.value)
            .putLong(lastSuccessfulUpKey, state.upLastSuccessfulId.value)
            .putLong(lastFailedUpKey, state.upLastFailedId.value)
            .putLong(lastScheduledDownKey, state.downLastScheduledId.value)
            .putLong(lastStartedDownKey, state.downLastStartedId.value)
            .putLong(lastSuccessfulDownKey, state.downLastSuccessfulId.value)
            .putLong(lastFailedDownKey, state.downLastFailedId.value)
            .commit()
    }
}
