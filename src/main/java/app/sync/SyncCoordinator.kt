/*
 * Builds the sync stack in its constructor: a backend from the config, a bootstrap reader over the
 * asset stream, the resource store and a job scheduler over store and backend. It then registers
 * an UpSyncScheduler as a store listener once syncEngine has been assigned.
 */
package app.sync

import android.content.Context
import app.sync2.SyncBackendConfig
import app.sync2.SyncBackendImpl
import app.sync3.SyncJobScheduler
import app.syncmodel.ResourceEntry
import sync.store.BootstrapReader
import sync.store.SyncedResourceStoreImpl

class SyncCoordinator(config: SyncBackendConfig, assetProvider: AssetStreamProvider, context: Context) {
  val database: SyncedResourceStoreImpl
  val syncEngine: SyncJobScheduler

  init {
    val backend = SyncBackendImpl(config)
    val bootstrapReader = BootstrapReader(assetProvider)
    database = SyncedResourceStoreImpl(context, bootstrapReader)
    syncEngine = SyncJobScheduler(database, backend, context)
    database.listeners.add(UpSyncScheduler(this))
  }

  /**
   * If writeResource throws, the transaction ends without success and no listener is told.
   * Listeners hear of a change only after the transaction has ended.
   */
  fun storeEntry(entry: ResourceEntry, folder: String) {
    val db = database.database
    val changed: Boolean
    db.beginTransactionNonExclusive()
    try {
      changed = database.writeResource(entry, folder)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
    if (changed) {
      database.notifyListeners(entry.key, true)
    }
  }
}
