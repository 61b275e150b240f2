package app.sync.store

import Hl.e1_2
import android.database.Cursor
import sync.SyncedEntity
import java.util.ArrayList

internal object CollectionRowsMapper : (Cursor) -> List<SyncedEntity> {
  override fun invoke(cursor: Cursor): List<SyncedEntity> {

    // Column indices are looked up once and reused for every row.
    val collectionColumnIndex = cursor.getColumnIndex("collection")
    val idColumnIndex = cursor.getColumnIndex("id")
    val contentTypeColumnIndex = cursor.getColumnIndex("content_type")
    val contentColumnIndex = cursor.getColumnIndex("content")
    val n = cursor.count
    // Presized to the row count, so an empty cursor yields an empty list.
    return ArrayList<SyncedEntity>(n).also { dst ->
      for (k in 0 until n) {
        cursor.moveToPosition(k)

        dst += e1_2.f(cursor,
            collectionColumnIndex, idColumnIndex, contentTypeColumnIndex, contentColumnIndex)
      }
    }
  }
}
