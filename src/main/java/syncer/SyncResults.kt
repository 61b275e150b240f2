/*
 * Holds a sync's added and updated resources, each mapped to a string, plus deleted ones.
 */
package syncer

import app.sync.Path2

class SyncResults {
    data class Result(val addedEntries: Map<Path2.Resource, String>, val updatedEntries: Map<Path2.Resource, String>, val deletedEntries: Set<Path2.Resource>)
}
