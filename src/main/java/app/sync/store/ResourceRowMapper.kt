package app.sync.store

import Hl.e1_2
import android.database.Cursor
import de.belnoza.syncclient.path.ResourcePath
import sync.SyncedEntity
import java.util.Optional

internal class ResourceRowMapper(private val resourcePath: ResourcePath) :
  (Cursor) -> Optional<SyncedEntity> {
  override fun invoke(cursor: Cursor): Optional<SyncedEntity> {
    // No row means the resource is absent, which is reported as empty rather than an error.
    if (!cursor.moveToFirst()) return Optional.empty()

    val entity = e1_2.f(cursor,
        cursor.getColumnIndex("collection"),
        cursor.getColumnIndex("id"),
        cursor.getColumnIndex("content_type"),
        cursor.getColumnIndex("content")
    )

    // A resource path must match at most one row, so a second row is an error.
    if (cursor.moveToNext()) {
      throw IllegalStateException("multiple results for $resourcePath")
    }

    return Optional.of(entity)
  }
}
