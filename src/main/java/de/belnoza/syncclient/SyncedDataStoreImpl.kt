/*
 * Implements SyncedDataStore on top of SyncSdkClient. Account setup, delete and sync pass straight
 * through. Reads and writes convert between stored SyncedEntity rows and typed SyncedData with the
 * caller's DataMapper. A content-type mismatch or a decoding error is logged, not thrown, so a bad
 * row is dropped from a list and becomes empty data for a single read.
 */
package de.belnoza.syncclient

import android.content.Context
import de.belnoza.syncclient.data.DataMapper
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.data.SyncedEntity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.syncclient.state.SyncState
import io.reactivex.Flowable
import java.io.IOException
import unnamed.DiagnosticLog

class SyncedDataStoreImpl(context: Context, applicationId: String) : SyncedDataStore {

    private val syncSdkClient = SyncSdkClient(context, applicationId)

    override fun setAccount(accountId: String, accountSecret: String) {
        syncSdkClient.setAccount(accountId, accountSecret)
    }

    override fun <T : Any> getAll(collectionPath: CollectionPath, mapper: DataMapper<T>): Flowable<List<SyncedData<T>>> {

        // Entities that fail to deserialize are left out, so the list can be shorter than the
        // stored collection.
        return syncSdkClient.getAll(collectionPath).map { deserialize(it, mapper) }
    }

    override fun <T : Any> get(resourcePath: ResourcePath, mapper: DataMapper<T>): Flowable<SyncedData<T>?> {
        // A missing row and an unreadable row both become SyncedData with null data, so
        // subscribers cannot tell them apart.
        return syncSdkClient.get(resourcePath).map {
            when (it) {
                is Optional.None -> SyncedData(resourcePath, null)
                is Optional.Some ->
                    deserialize(it.value, mapper) ?: SyncedData(resourcePath, null)
            }
        }
    }

    override fun <T : Any> put(data: SyncedData<T?>, mapper: DataMapper<T>) {
        syncSdkClient.put(serialize(data, mapper))
    }

    override fun delete(resourcePath: ResourcePath) {
        syncSdkClient.delete(resourcePath)
    }

    override fun sync(): Flowable<SyncState> {
        return syncSdkClient.sync()
    }

    private fun <T : Any> deserialize(entities: List<SyncedEntity>, mapper: DataMapper<T>): List<SyncedData<T>> {
        return entities.mapNotNull {
            return@mapNotNull deserialize(it, mapper)
        }
    }

    /**
     * The type check ignores case: a stored "Text/Plain" passes a mapper declaring "text/plain",
     * while any other type returns null. Exceptions thrown by the mapper are caught and also give
     * null.
     */
    private fun <T : Any> deserialize(entity: SyncedEntity, mapper: DataMapper<T>): SyncedData<T>? {
        if (!entity.contentType.equals(mapper.contentType, ignoreCase = true)) {
            DiagnosticLog.error(IOException("Content-type mismatch during deserialization ${entity.contentType}"),
                    "SyncedDataStore: content type mismatch ${mapper.contentType} vs ${entity.contentType} at ${entity.path}")
            return null
        }

        return try {
            SyncedData(entity.path, mapper.deserialize(entity.content))
        } catch (e: Exception) {
            DiagnosticLog.error(e, "SyncedDataStore: ${mapper.contentType} dto deserialization failed")
            null
        }
    }

    private fun <T : Any> serialize(data: SyncedData<T?>, mapper: DataMapper<T>): SyncedEntity {
        // The content type is stored in lower case, to match the case-insensitive check on read.
        // data.data must be non-null, or the !! throws NullPointerException.
        return SyncedEntity(data.path, mapper.contentType.toLowerCase(), mapper.serialize(data.data!!))
    }

}
