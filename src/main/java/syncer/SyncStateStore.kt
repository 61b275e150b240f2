/*
 * Writes the up and down sync counters (last scheduled, started, successful and failed ids) as
 * longs into app-private shared preferences.
 */
package syncer

import android.content.Context
import androidx.core.content.edit

internal class SyncStateStore(context: Context) {
  private val preferences = context.getSharedPreferences(
    "sync_sdk_syncer_state",
    Context.MODE_PRIVATE
  )

  fun saveSyncState(state: SyncState) {
    // commit = true writes synchronously, so all eight values are stored before this method
    // returns.
    preferences.edit(commit = true) {
      putLong("sync_sdk_syncer_last_scheduled_up", state.upLastScheduledId.value)
      putLong("sync_sdk_syncer_last_started_up", state.upLastStartedId.value)
      putLong("sync_sdk_syncer_last_successful_up", state.upLastSuccessfulId.value)
      putLong("sync_sdk_syncer_last_failed_up", state.upLastFailedId.value)
      putLong("sync_sdk_syncer_last_scheduled_down", state.downLastScheduledId.value)
      putLong("sync_sdk_syncer_last_started_down", state.downLastStartedId.value)
      putLong("sync_sdk_syncer_last_successful_down", state.downLastSuccessfulId.value)
      putLong("sync_sdk_syncer_last_failed_down", state.downLastFailedId.value)
    }
  }
}
