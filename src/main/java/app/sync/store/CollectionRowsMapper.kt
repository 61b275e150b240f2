/*
 * Turns every row of a query cursor into a SyncedEntity, in cursor order, returning an empty list
 * for an empty cursor.
 */
package app.sync.store

import app.util.ReflectionHelper
import android.database.Cursor
import app.sync6.SyncedEntity
import java.util.ArrayList

internal object CollectionRowsMapper : (Cursor) -> List<SyncedEntity> {
  override fun invoke(cursor: Cursor): List<SyncedEntity> {

    // Column indices are looked up once and reused for every row, so the column layout must be the
    // same on every row.
    val collectionColumnIndex = cursor.getColumnIndex("collection")
    val idColumnIndex = cursor.getColumnIndex("id")
    val contentTypeColumnIndex = cursor.getColumnIndex("content_type")
    val contentColumnIndex = cursor.getColumnIndex("content")
    val n = cursor.count
    return ArrayList<SyncedEntity>(n).also { dst ->
      for (k in 0 until n) {
        // Moving to each index explicitly makes the result independent of where the cursor was
        // positioned when passed in.
        cursor.moveToPosition(k)

        dst += ReflectionHelper.readSyncedEntity(cursor,
            collectionColumnIndex, idColumnIndex, contentTypeColumnIndex, contentColumnIndex)
      }
    }
  }
}
