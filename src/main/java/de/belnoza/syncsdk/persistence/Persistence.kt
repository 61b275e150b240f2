/*
 * Declares the local resource store. It offers cursor reads of live resources, local puts and
 * deletes, outstanding sync operations, stored revisions, remote changes that are marked synced,
 * row counts, and change listeners that get a flag saying whether a change was remote.
 */
package de.belnoza.syncsdk.persistence

import android.database.Cursor
import de.belnoza.syncsdk.dto.Path
import de.belnoza.syncsdk.dto.SyncOperation
import de.belnoza.syncsdk.dto.SyncedResource

interface Persistence {

    fun getAsCursor(resourcePath: Path.Resource): Cursor

    fun getAllAsCursor(collectionPath: Path.Collection): Cursor

    fun put(resource: SyncedResource)

    fun delete(resourcePath: Path.Resource): Boolean

    fun getOutstandingSyncOperations(): List<SyncOperation>

    fun getAllResourceMetas(): Map<Path.Resource, String>

    fun deleteAndMarkSynced(path: Path.Resource): Boolean

    fun putAndMarkSynced(resource: SyncedResource, revision: String): Boolean

    fun countAvailableResources(): Int

    fun countAvailableAndDeletedResources(): Int

    fun addResourceChangedListener(listener: (Path.Resource, Boolean) -> Unit)

}
