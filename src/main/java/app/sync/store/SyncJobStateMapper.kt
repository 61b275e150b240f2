package app.sync.store

import F3.e_2
import android.database.Cursor
import android.net.Uri
import sync2.SyncState

internal class SyncJobStateMapper(private val uri: Uri) : (Cursor) -> SyncState {
  override fun invoke(cursor: Cursor): SyncState {
    // Unlike a missing resource, a job URI with no row is an error.
    if (!cursor.moveToFirst()) {
      throw IllegalStateException("unknown sync job ${SyncJob.describe(uri)}")
    }

    val upIdx = cursor.getColumnIndex("state_up")
    val downIdx = cursor.getColumnIndex("state_down")

    val upStr = cursor.getString(upIdx)
    val downStr = cursor.getString(downIdx)
    val state = e_2.f(upStr, downStr)

    // Exactly one row per job; the state is read before this check.
    if (cursor.moveToNext()) {
      throw IllegalStateException("multiple results for ${SyncJob.describe(uri)}")
    }

    return state
  }
}
