/*
 * Compares two key-to-meta maps and sorts each key into added, updated or deleted. For example,
 * local {k1:"a", k2:"b"} against remote {k2:"c", k3:"d"} gives deleted {k1}, updated {k2:"c"} and
 * added {k3:"d"}. Keys whose metas are equal appear in none of the three.
 */
package app.sync3

import sync.model.SyncedResource

object MetaDiffer {

  data class Result(
    val addedEntries: Map<SyncedResource.Key, String>,
    val updatedEntries: Map<SyncedResource.Key, String>,
    val deletedEntries: Set<SyncedResource.Key>
  )

  fun diffMetas(
    localMetas: Map<SyncedResource.Key, String>,
    remoteMetas: Map<SyncedResource.Key, String>
  ): Result {
    val deleted = mutableSetOf<SyncedResource.Key>()
    val updated = mutableMapOf<SyncedResource.Key, String>()
    val added = mutableMapOf<SyncedResource.Key, String>()
    localMetas.forEach { (localKey, localMeta) ->
      val remoteMeta = remoteMetas[localKey]
      if (remoteMeta == null) {
        // local item is not in remote anymore -> has it been deleted?
        deleted.add(localKey)
      } else if (remoteMeta != localMeta) {
        // An updated entry carries the remote meta, not the local one.
        updated[localKey] = remoteMeta
      }
    }
    remoteMetas.forEach { (remoteKey, remoteMeta) ->
      if (!localMetas.containsKey(remoteKey)) {
        added[remoteKey] = remoteMeta
      }
    }
    return Result(added, updated, deleted)
  }
}
