/*
 * Reads the single row describing a sync job and converts its upload and download phase names into
 * a SyncState; an empty or multi-row cursor throws.
 */
package app.sync.store

import android.database.Cursor
import android.net.Uri
import sync2.SyncState
import sync2.SyncStatus
import syncer.SyncJobPhase

internal class SyncJobStateMapper(private val uri: Uri) : (Cursor) -> SyncState {
  override fun invoke(cursor: Cursor): SyncState {
    // An empty cursor means the job URI matches no known job.
    if (!cursor.moveToFirst()) {
      throw IllegalStateException("unknown sync job ${SyncJob.describe(uri)}")
    }

    val upIdx = cursor.getColumnIndex("state_up")
    val downIdx = cursor.getColumnIndex("state_down")

    // A null column value matches no phase name and so falls to the else branch of statusOf.
    val upStr = cursor.getString(upIdx)
    val downStr = cursor.getString(downIdx)
    // The first status passed comes from state_up and the second from state_down.
    val state = SyncState(statusOf(upStr), statusOf(downStr))

    // Checked after reading, so a duplicated job row fails instead of silently using the first
    // row.
    if (cursor.moveToNext()) {
      throw IllegalStateException("multiple results for ${SyncJob.describe(uri)}")
    }

    return state
  }

  // Status names as the SyncState readers use them: Failed is a successful finish, Done a finish with
  // error, Pending an unknown phase.
  private fun statusOf(phase: String?): SyncStatus = when (phase) {
    SyncJobPhase.SyncJobPhaseScheduled.name -> SyncStatus.Idle
    SyncJobPhase.SyncJobPhaseRunning.name -> SyncStatus.Syncing
    SyncJobPhase.SyncJobPhaseFinishedSuccessful.name -> SyncStatus.Failed
    SyncJobPhase.SyncJobPhaseFinishedWithError.name -> SyncStatus.Done
    else -> SyncStatus.Pending
  }
}
