/*
 * Contract for the local resource store: pending changes, guarded deletes, revisions by path, and
 * writing resources together with their revisions.
 */
package sync.store

import sync.model.PendingChange
import sync.model.ResourceEntry
import sync.model.SyncPath

interface SyncedResourceStore {
    fun getUnsyncedEntries(): ArrayList<PendingChange>
    fun deleteIfSynced(path: SyncPath.Item): Boolean
    fun getRevisions(): HashMap<SyncPath.Item, String>
    fun upsertResources(resources: Map<ResourceEntry, String>)
}
