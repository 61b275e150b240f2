package app.sync.store

import android.net.Uri

// Wraps the content URI returned when a sync request is scheduled.
@JvmInline value class SyncJob(val uri: Uri) {
  override fun toString() = describe(uri)

  companion object {
    // Kept in the companion so mappers can format a bare Uri without wrapping it.
    fun describe(uri: Uri) = "SyncJob(uri=$uri)"
  }
}
