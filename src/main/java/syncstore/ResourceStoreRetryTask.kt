/*
 * Deferred call that updates the synced hash of one resource at the given index in the store.
 */
package syncstore

import app.sync.Path2
import app.tracking.SyncedResourceStore

class ResourceStoreRetryTask(
        private val store: SyncedResourceStore,
        private val resource: Path2.Resource,
        private val index: Int
) : () -> Unit {

    override fun invoke() = store.updateSyncedHash(resource, index)

}
