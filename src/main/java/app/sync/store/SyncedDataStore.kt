package app.sync.store

import Lk.H_2
import android.net.Uri
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import sync.PushedData
import sync.Serializer
import sync.SyncedData
import sync2.SyncState

interface SyncedDataStore {
  fun saveAccount(accountId: String, accountSecret: String)

  /**
   * Stored under the data's own path, tagged with the serializer's content type.
   */
  fun <T> save(data: SyncedData<T>, mapper: Serializer<T>)

  fun saveRequests(requests: List<PushedData>)

  fun scheduleSync(): Uri

  fun observeJob(syncJob: Uri): H_2<SyncState>

  fun <T> load(resourcePath: ResourcePath, mapper: Serializer<T>): H_2<T>

  fun <T> loadCollection(collectionPath: CollectionPath, mapper: Serializer<T>): H_2<T>

  fun delete(resourcePath: ResourcePath)

  /**
   * Each call schedules another job before observing it.
   */
  fun scheduleAndObserve(): H_2<SyncState>

}
