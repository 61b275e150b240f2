package app.sync5

import app.sync6.Codec
import app.sync6.SyncedData
import app.sync6.SyncedEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Decodes the rows of a collection; rows that cannot be decoded are left out.
 */
internal class DeserializeCollectionMapper<T>(
    private val store: SyncedDataStoreImpl,
    private val codec: Codec<T>
) : Function<List<SyncedEntity>, List<SyncedData<T>>> {
    override fun apply(entities: List<SyncedEntity>): List<SyncedData<T>> =
        entities.mapNotNull { SyncedDataStoreImpl.deserialize(it, codec) }
}
