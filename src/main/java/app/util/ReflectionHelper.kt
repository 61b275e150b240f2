package app.util

import android.database.Cursor
import app.sync6.SyncedEntity
import de.belnoza.syncclient.path.CollectionPath
import paths.SyncPath

/**
 * Reads synced rows of the sync provider's cursors.
 */
object ReflectionHelper {

    /**
     * Reads the row at the cursor's current position; the caller must have moved the cursor
     * there. The path is the collection column joined with the id column.
     */
    fun readSyncedEntity(cursor: Cursor, collectionIndex: Int, idIndex: Int, contentTypeIndex: Int, contentIndex: Int): SyncedEntity {
        val collection = SyncPath.parse(cursor.getString(collectionIndex)) as CollectionPath
        return SyncedEntity(
            path = collection.resource(cursor.getString(idIndex)),
            contentType = cursor.getString(contentTypeIndex),
            content = cursor.getBlob(contentIndex)
        )
    }
}
