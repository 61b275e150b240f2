/*
 * Contract for typed access to synced data. Every get and put takes a DataMapper that converts
 * between stored content and values of T. Reads are Flowables, and sync() reports the state of a
 * sync run.
 */
package de.belnoza.syncclient

import de.belnoza.syncclient.data.DataMapper
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.syncclient.state.SyncState
import io.reactivex.Flowable

interface SyncedDataStore {

    fun setAccount(accountId: String, accountSecret: String)

    fun <T : Any> getAll(collectionPath: CollectionPath, mapper: DataMapper<T>): Flowable<List<SyncedData<T>>>

    fun <T : Any> get(resourcePath: ResourcePath, mapper: DataMapper<T>): Flowable<SyncedData<T>?>

    fun <T : Any> put(data: SyncedData<T?>, mapper: DataMapper<T>)

    fun delete(resourcePath: ResourcePath)

    fun sync(): Flowable<SyncState>

}
