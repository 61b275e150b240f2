package app.sync5

import io.reactivex.rxjava3.core.Flowable

import android.net.Uri
import app.sync6.Codec
import app.sync6.PushedData
import app.sync6.SyncedData
import sync.RoundTripPair
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath

interface SyncedDataStoreApi {

    fun saveAccount(accountId: String, accountSecret: String)

    /**
     * Returns the uri of the new sync job, which observeSyncJob accepts.
     */
    fun requestSync(): Uri

    /**
     * Adds Newly received Data
     */
    fun saveAll(pushedData: List<PushedData>)

    /**
     * Loads data for a single resource path
     */
    fun <T> load(resourcePath: ResourcePath, codec: Codec<T>): Flowable<SyncedData<T?>>

    /**
     * Loads all the data in a single collection
     */
    fun <T> loadCollection(collectionPath: CollectionPath, codec: Codec<T>): Flowable<List<SyncedData<T>>>

    /**
     * Fails when the job uri matches no row or more than one row.
     */
    fun observeSyncJob(syncJob: Uri): Flowable<RoundTripPair>

    fun delete(resourcePath: ResourcePath)

    fun <T> save(data: SyncedData<out T>, codec: Codec<T>)

    /**
     * Each call requests a new sync before observing it.
     */
    fun syncAndObserve(): Flowable<RoundTripPair>
}
