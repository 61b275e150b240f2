package app.sync5

import app.sync6.Codec
import app.sync6.SyncedData
import app.sync6.SyncedEntity
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Decodes the single row of a resource. A missing row, or one that cannot be decoded, gives
 * SyncedData with null data for [source].
 */
internal class DeserializeMapper<T>(
    private val store: SyncedDataStoreImpl,
    private val codec: Codec<T>,
    private val source: ResourcePath
) : Function<Optional<SyncedEntity>, SyncedData<T?>> {
    override fun apply(entity: Optional<SyncedEntity>): SyncedData<T?> =
        entity.map { SyncedDataStoreImpl.deserialize(it, codec) }.orElse(null) ?: SyncedData(source, null)
}
