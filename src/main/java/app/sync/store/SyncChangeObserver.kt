package app.sync.store

import Bk.g_2
import android.database.ContentObserver
import android.os.Handler

internal class SyncChangeObserver(emitter: g_2<Long>, handler: Handler) :
  ContentObserver(handler) {
  private val changes = emitter

  override fun onChange(selfChange: Boolean) {
    // Change details are dropped, so every notification emits the same constant 1.
    changes.d(1L)
  }
}
