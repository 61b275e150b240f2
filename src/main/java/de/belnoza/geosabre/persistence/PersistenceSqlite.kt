/*
 * Stores geofences and their custom string payloads in a SQLite table keyed by tag plus id,
 * running every database call on the IO dispatcher. One writable database handle is opened at
 * construction and shared by all methods. updateFencesForTag makes the stored rows for one tag
 * match a given map inside a transaction, and the load methods rebuild Fence objects from cursor
 * rows by column position, with only loadFence also decoding the payload. The last-enter timestamp
 * is a separate column written and read on its own, and updateFencesForTag never puts it into its
 * values.
 */
package de.belnoza.geosabre.persistence

import android.content.ContentValues
import android.content.Context
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.Location
import de.belnoza.geosabre.persistence.sqlite.SabreFencesTable
import de.belnoza.geosabre.persistence.sqlite.SqliteDatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PersistenceSqlite(
        val context: Context
) {

    // table ref
    private val TABLE = SabreFencesTable
    private val COLUMNS = SabreFencesTable.COLUMNS

    // payload serializer
    private val serializer = FencePayloadSerialization()

    // database
    private val db = SqliteDatabaseHelper(context).writableDatabase

    suspend fun updateFencesForTag(tag: String, fences: Map<Fence, Map<String, String>>) {
        withContext(Dispatchers.IO) {
            db.beginTransaction()
            try {
                // Ids of the desired fences; compared below against what is stored under the tag.
                val newIds = fences.map { it.key.id }
                val currentIds = db.query(TABLE.NAME, arrayOf(COLUMNS.ID), "${COLUMNS.TAG} = ?", arrayOf(tag), null, null, null).use { cursor ->
                    (0 until cursor.count).map { cursor.moveToPosition(it); cursor.getString(0) }
                }

                // Stored ids missing from the new map are deleted. For example, stored {a, b} and
                // new {b, c}: a is deleted, b is updated and c is inserted.
                currentIds.subtract(newIds).forEach { id ->
                    db.delete(TABLE.NAME, "${COLUMNS.TAG} = ? AND ${COLUMNS.ID} = ?", arrayOf(tag, id))
                }

                fences.forEach {
                    val (fence, custom) = it.toPair()
                    val values = ContentValues()
                    values.put(COLUMNS.TAG, fence.tag)
                    values.put(COLUMNS.ID, fence.id)
                    values.put(COLUMNS.LATITUDE, fence.center.latitude)
                    values.put(COLUMNS.LONGITUDE, fence.center.longitude)
                    values.put(COLUMNS.RADIUS, fence.radius)
                    values.put(COLUMNS.DWELL, fence.dwellTimeMillis)
                    values.put(COLUMNS.PAYLOAD, serializer.serializePayload(custom))

                    // The choice between update and insert rests on the ids read before the
                    // deletes, so an existing row keeps its other columns, such as the last-enter
                    // timestamp.
                    if (currentIds.contains(fence.id)) {
                        db.update(TABLE.NAME, values, "${COLUMNS.TAG} = ? AND ${COLUMNS.ID} = ?", arrayOf(fence.tag, fence.id))
                    } else {
                        db.insert(TABLE.NAME, null, values)
                    }
                }

                // Marked successful only after every delete and write has run; if any step throws,
                // endTransaction rolls all of them back.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    suspend fun loadFence(fenceTag: String, fenceId: String): Pair<Fence, Map<String, String>>? {
        return withContext(Dispatchers.IO) {
            // Tag plus id is treated as unique: no row gives null and more than one row raises an
            // AssertionError.
            db.query(TABLE.NAME, arrayOf(COLUMNS.TAG, COLUMNS.ID, COLUMNS.LATITUDE, COLUMNS.LONGITUDE, COLUMNS.RADIUS, COLUMNS.DWELL, COLUMNS.PAYLOAD), "${COLUMNS.TAG} = ? AND ${COLUMNS.ID} = ?", arrayOf(fenceTag, fenceId), null, null, null).use { cursor ->
                if (cursor.count == 0) {
                    return@withContext null
                } else if (cursor.count > 1) {
                    throw AssertionError("multiple matches found")
                } else {
                    cursor.moveToFirst()
                    val tag = cursor.getString(0)
                    val id = cursor.getString(1)
                    // Column indices follow the order of the projection array above, so both must
                    // change together.
                    val center = Location(cursor.getDouble(2), cursor.getDouble(3))
                    val radius = cursor.getInt(4)
                    val dwell = cursor.getLong(5)
                    val serializedPayload = cursor.getString(6)

                    return@withContext Pair(Fence(tag, id, center, radius, dwell), serializer.deserializePayload(serializedPayload))
                }
            }
        }
    }

    suspend fun loadFencesIn(minLat: Double, maxLat: Double, minLng: Double, maxLng: Double): List<Fence> {
        return withContext(Dispatchers.IO) {
            // The bounds are strict, so a fence lying exactly on an edge, such as latitude 10.0
            // with minLat 10.0, is left out. Payloads are not selected here, so the fences come
            // back without their custom data.
            db.query(TABLE.NAME, arrayOf(COLUMNS.TAG, COLUMNS.ID, COLUMNS.LATITUDE, COLUMNS.LONGITUDE, COLUMNS.RADIUS, COLUMNS.DWELL),
                    "${COLUMNS.LATITUDE} > ? AND ${COLUMNS.LATITUDE} < ? AND ${COLUMNS.LONGITUDE} > ? AND ${COLUMNS.LONGITUDE} < ?",
                    arrayOf(minLat.toString(), maxLat.toString(), minLng.toString(), maxLng.toString()), null, null, null).use { cursor ->
                (0 until cursor.count).map {
                    cursor.moveToPosition(it)
                    val tag = cursor.getString(0)
                    val id = cursor.getString(1)
                    val center = Location(cursor.getDouble(2), cursor.getDouble(3))
                    val radius = cursor.getInt(4)
                    val dwell = cursor.getLong(5)
                    return@map Fence(tag, id, center, radius, dwell)
                }
            }
        }
    }

    suspend fun loadAllFences(): List<Fence> {
        return withContext(Dispatchers.IO) {
            // An empty selection with no arguments returns every row in the table.
            db.query(TABLE.NAME, arrayOf(COLUMNS.TAG, COLUMNS.ID, COLUMNS.LATITUDE, COLUMNS.LONGITUDE, COLUMNS.RADIUS, COLUMNS.DWELL),
                    "", arrayOf(), null, null, null).use { cursor ->
                (0 until cursor.count).map {
                    cursor.moveToPosition(it)
                    val tag = cursor.getString(0)
                    val id = cursor.getString(1)
                    val center = Location(cursor.getDouble(2), cursor.getDouble(3))
                    val radius = cursor.getInt(4)
                    val dwell = cursor.getLong(5)
                    return@map Fence(tag, id, center, radius, dwell)
                }
            }
        }
    }

    suspend fun writeLastEnterTimestamp(fenceTag: String, fenceId: String, timestamp: Long?) {
        withContext<Unit>(Dispatchers.IO) {
            val values = ContentValues()
            // Putting a null timestamp clears the column.
            values.put(COLUMNS.LAST_ENTER_TIMESTAMP, timestamp)
            // If no row matches the tag and id, nothing is written and no error is raised.
            db.update(TABLE.NAME, values, "${COLUMNS.TAG} = ? AND ${COLUMNS.ID} = ?", arrayOf(fenceTag, fenceId))
        }
    }

    suspend fun readLastEnterTimestamp(fenceTag: String, fenceId: String): Long? {
        return withContext(Dispatchers.IO) {
            db.query(TABLE.NAME, arrayOf(COLUMNS.LAST_ENTER_TIMESTAMP), "${COLUMNS.TAG} = ? AND ${COLUMNS.ID} = ?", arrayOf(fenceTag, fenceId), null, null, null).use { cursor ->
                return@withContext if (cursor.count == 0) {
                    null
                } else if (cursor.count > 1) {
                    throw AssertionError("multiple matches found")
                } else {
                    cursor.moveToFirst()
                    // The null check keeps a cleared column from being read back as a number.
                    if (cursor.isNull(0)) null else cursor.getLong(0)
                }
            }
        }
    }

}
