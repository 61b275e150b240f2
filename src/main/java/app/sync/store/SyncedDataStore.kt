/*
 * Declares the synced data store: writes of account credentials, typed data and pushed requests,
 * deletion, and reactive reads of a resource, a collection or a sync job's state.
 */
package app.sync.store

import io.reactivex.rxjava3.core.Flowable

import android.net.Uri
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import sync.PushedData
import sync.Serializer
import sync.SyncedData
import sync2.SyncState

interface SyncedDataStore {
  fun saveAccount(accountId: String, accountSecret: String)

  fun <T> save(data: SyncedData<T>, mapper: Serializer<T>)

  fun saveRequests(requests: List<PushedData>)

  /**
   * Returns the URI identifying the scheduled job, which is what observeJob takes.
   */
  fun scheduleSync(): Uri

  fun observeJob(syncJob: Uri): Flowable<SyncState>

  /**
   * The data inside SyncedData is nullable, so callers must handle an absent resource.
   */
  fun <T : Any> load(resourcePath: ResourcePath, mapper: Serializer<T>): Flowable<SyncedData<T?>>

  fun <T : Any> loadCollection(collectionPath: CollectionPath, mapper: Serializer<T>): Flowable<List<SyncedData<T>>>

  fun delete(resourcePath: ResourcePath)

  /**
   * Combines scheduling a sync and observing its job state in one call.
   */
  fun scheduleAndObserve(): Flowable<SyncState>

}
