/*
 * Maps a cursor for one resource path to an Optional: no rows gives empty, exactly one row gives
 * its entity, and more than one row is an error.
 */
package app.sync.store

import app.util.ReflectionHelper
import android.database.Cursor
import de.belnoza.syncclient.path.ResourcePath
import app.sync6.SyncedEntity
import java.util.Optional

internal class ResourceRowMapper(private val resourcePath: ResourcePath) :
  (Cursor) -> Optional<SyncedEntity> {
  override fun invoke(cursor: Cursor): Optional<SyncedEntity> {
    // moveToFirst returns false on an empty cursor, which means the resource does not exist.
    if (!cursor.moveToFirst()) return Optional.empty()

    val entity = ReflectionHelper.readSyncedEntity(cursor,
        cursor.getColumnIndex("collection"),
        cursor.getColumnIndex("id"),
        cursor.getColumnIndex("content_type"),
        cursor.getColumnIndex("content")
    )

    // Checked after reading the first row; a second row means the path matched several entities.
    if (cursor.moveToNext()) {
      throw IllegalStateException("multiple results for $resourcePath")
    }

    return Optional.of(entity)
  }
}
