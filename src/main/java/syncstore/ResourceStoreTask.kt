/*
 * Runs the store's synced-hash update for a fixed resource and index when invoked.
 */
package syncstore

import app.sync.Path2
import app.tracking.SyncedResourceStore

class ResourceStoreTask(
        private val store: SyncedResourceStore,
        private val resource: Path2.Resource,
        private val index: Int
) : () -> Unit {

    override fun invoke() = store.updateSyncedHash(resource, index)

}
