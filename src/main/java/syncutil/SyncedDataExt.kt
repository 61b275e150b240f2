package syncutil

import de.belnoza.syncclient.path.ResourcePath
import sync.SyncedData

/**
 * The synced data typed as present, or null when the resource holds no data.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> SyncedData<T?>.takeIfPresent(): SyncedData<T>? = if (data != null) this as SyncedData<T> else null

/**
 * The data stored under this path.
 */
fun <T> ResourcePath.toSyncedData(data: T): SyncedData<T> = SyncedData(this, data)
