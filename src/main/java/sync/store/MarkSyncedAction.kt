/*
 * Writes hash as the synced hash of key's row, and getUnsyncedEntries attaches it to removals.
 */
package sync.store

import kotlin.jvm.internal.Lambda
import sync.model.SyncPath

class MarkSyncedAction(
    private val store: SyncedResourceStoreImpl,
    private val key: SyncPath.Item,
    private val hash: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = store.updateSyncedHash(key, hash)
}
