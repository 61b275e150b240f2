/*
 * Compares local and remote revision maps keyed by resource path and sorts each path into added,
 * updated or deleted. Added and updated entries carry the remote revision.
 */
package de.belnoza.syncsdk.syncer

import de.belnoza.syncsdk.dto.Path

class MetaDiffer {

    data class Result(
            val addedEntries: Map<Path.Resource, String>,
            val updatedEntries: Map<Path.Resource, String>,
            val deletedEntries: Set<Path.Resource>)

    fun diff(localMetas: Map<Path.Resource, String>, remoteMetas: Map<Path.Resource, String>): Result {
        /* determine state difference to remote */
        val deletedEntries = mutableSetOf<Path.Resource>()
        val updatedEntries = mutableMapOf<Path.Resource, String>()
        val addedEntries = mutableMapOf<Path.Resource, String>()

        localMetas.forEach {
            val (path, localRev) = it
            val remoteRev = remoteMetas[path]
            // A path that exists locally but is missing remotely counts as deleted, and equal
            // revisions produce no entry at all.
            if (remoteRev == null) {
                deletedEntries.add(path)
            } else if(remoteRev != localRev) {
                updatedEntries[path] = remoteRev
            }
        }

        remoteMetas.forEach {
            val (path, remoteRev) = it
            // Example: local {a:1, b:2} and remote {b:3, c:4} give added c:4, updated b:3 and
            // deleted a.
            if(!localMetas.containsKey(path)) {
                addedEntries[path] = remoteRev
            }
        }

        return Result(addedEntries, updatedEntries, deletedEntries)
    }

}
