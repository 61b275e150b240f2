/*
 * Cursor helpers that read columns by name and build a SyncedEntity from the cursor's current row.
 */
@file:JvmName("SyncSdkClientKt")

package de.belnoza.syncclient

import android.database.Cursor
import de.belnoza.syncclient.data.SyncedEntity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncsdk.SyncConstants

/**
 * Reads only the row the cursor is positioned on. The resource path is the collection column's
 * path joined with the id column.
 */
internal fun Cursor.getCurrentPosToSyncedEntity(): SyncedEntity {
    return SyncedEntity(
            path = CollectionPath.from(getString(SyncConstants.ENTITY_FIELD_COLLECTION))
                    .containedResource(getString(SyncConstants.ENTITY_FIELD_ID)),
            contentType = getString(SyncConstants.ENTITY_FIELD_CONTENT_TYPE),
            content = getBlob(SyncConstants.ENTITY_FIELD_CONTENT))
}

/**
 * If the column is absent, getColumnIndex returns -1, which is passed on unchecked.
 */
internal fun Cursor.getString(columnName: String): String {
    return getString(getColumnIndex(columnName))
}

private fun Cursor.getBlob(columnName: String): ByteArray {
    return getBlob(getColumnIndex(columnName))
}
