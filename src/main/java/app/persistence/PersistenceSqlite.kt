/*
 * Stores fences, with a map of per-fence data, in a SQLite table keyed by tag and id, through a
 * database opened for writing when the object is built. Each method runs on the IO dispatcher.
 * updateFencesForTag replaces the whole set of fences for one tag in one transaction. The
 * timestamp methods read and write a single column of an existing row. The shared codec encodes
 * payload maps to a string on write and decodes them on read.
 */
package app.persistence

import android.content.ContentValues
import android.content.Context
import geofence.Fence
import geofence.Location
import fence.storage.FenceDatabaseHelper
import fence.storage.FenceSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersistenceSqlite(context: Context) {
    val schema = FenceSchema
    val columns = FenceSchema.InstanceHolder
    val payloadCodec = PayloadCodec()

    /**
     * Opened once at construction and shared by every method here and by the area loader.
     */
    val database = FenceDatabaseHelper(context, "geo_sabre_db", null, 1).writableDatabase

    suspend fun loadAllFences(): List<Fence> = withContext(Dispatchers.IO) {
        // An empty selection with no arguments matches every row, so all stored fences are
        // returned. The payload column is not read.
        this@PersistenceSqlite.database.query("fences", arrayOf("tag", "id", "latitude", "longitude", "radius", "dwell"), "", arrayOf<String>(), null, null, null).use { cursor ->
            (0 until cursor.count).map { index ->
                cursor.moveToPosition(index)

                val tag = cursor.getString(0)
                val id = cursor.getString(1)
                val latitude = cursor.getDouble(2)
                val longitude = cursor.getDouble(3)
                val center = Location(latitude, longitude)
                val radius = cursor.getInt(4)
                val dwellTime = cursor.getLong(5)

                Fence(tag, id, center, radius, dwellTime)
            }
        }
    }

    suspend fun loadFence(tag: String, id: String): Pair<Fence, Map<String, String?>>? =
        withContext(Dispatchers.IO) {
            this@PersistenceSqlite.database.query("fences", arrayOf("tag", "id", "latitude", "longitude", "radius", "dwell", "payload"), "tag = ? AND id = ?", arrayOf(tag, id), null, null, null).use { cursor ->
                when (cursor.count) {
                    0 -> null
                    1 -> {
                        cursor.moveToFirst()

                        val fenceTag = cursor.getString(0)
                        val fenceId = cursor.getString(1)
                        val latitude = cursor.getDouble(2)
                        val longitude = cursor.getDouble(3)
                        val center = Location(latitude, longitude)
                        val radius = cursor.getInt(4)
                        val dwellTime = cursor.getLong(5)

                        val fence = Fence(fenceTag, fenceId, center, radius, dwellTime)
                        // Column 6 is the payload string, turned back into the map that
                        // updateFencesForTag encoded.
                        val payload = cursor.getString(6).let { payloadCodec.decode(it) }

                        Pair(fence, payload)
                    }
                    else -> throw AssertionError("multiple matches found")
                }
            }
        }

    suspend fun readLastEnterTimestamp(tag: String, fenceId: String): Long? = withContext(Dispatchers.IO) {
        this@PersistenceSqlite.database.query("fences", arrayOf("last_enter_timestamp"), "tag = ? AND id = ?", arrayOf(tag, fenceId), null, null, null).use { cursor ->
            when (cursor.count) {
                0 -> null
                1 -> {
                    cursor.moveToFirst()
                    // Null is returned both when no row matches and when the row has no timestamp
                    // stored.
                    if (!cursor.isNull(0)) cursor.getLong(0) else null
                }
                else -> throw AssertionError("multiple matches found")
            }
        }
    }

    suspend fun updateFencesForTag(tag: String, fences: Map<Fence, Map<String, String?>>) = withContext(Dispatchers.IO) {
        // All the deletes, updates and inserts below commit together, or none of them do if
        // anything throws before setTransactionSuccessful.
        this@PersistenceSqlite.database.beginTransaction()
        try {
            // new holds the incoming ids and old holds the ids stored for this tag. For example,
            // stored a, b with incoming b, c deletes a, updates b and inserts c.
            val (new, old) = let {
                val new = fences.keys.mapTo(ArrayList(fences.size)) { it.id }
                val old = mutableListOf<String>()
                database.query("fences", arrayOf("id"), "tag = ?", arrayOf(tag), null, null, null).use { cursor ->
                    old += (0 until cursor.count).map { i ->
                        cursor.moveToPosition(i)
                        cursor.getString(0)
                    }
                }
                Pair(new, old)
            }

            // stored fences of this tag that are no longer present are removed
            for (id in old - new) {
                this@PersistenceSqlite.database.delete("fences", "tag = ? AND id = ?", arrayOf(tag, id))
            }

            for (fence in fences) {
                val item = ContentValues().apply {
                    put("tag", fence.key.tag)
                    put("id", fence.key.id)
                    put("latitude", fence.key.center.latitude)
                    put("longitude", fence.key.center.longitude)
                    put("radius", fence.key.radius)
                    put("dwell", fence.key.dwellTimeMillis)
                    put("payload", fence.value.let { payloadCodec.encode(it) })
                }

                // An id already stored under this tag is updated in place. Any other id gets a
                // fresh row.
                if (fence.key.id in old) {
                    this@PersistenceSqlite.database.update("fences", item, "tag = ? AND id = ?", arrayOf(fence.key.tag, fence.key.id))
                }
                else {
                    this@PersistenceSqlite.database.insert("fences", null, item)
                }
            }

            // Without this mark, endTransaction in the finally block rolls every change back.
            database.setTransactionSuccessful()
        }
        finally {
            this@PersistenceSqlite.database.endTransaction()
        }
    }

    suspend fun writeLastEnterTimestamp(tag: String, fenceId: String, timestamp: Long?) = withContext(Dispatchers.IO) {
        ContentValues().apply {
            // A null timestamp writes NULL and clears the column.
            put("last_enter_timestamp", timestamp)
        }.let { item ->
            database.update("fences", item, "tag = ? AND id = ?", arrayOf(tag, fenceId))
        }
        // Returns Unit so the call does not expose the updated row count.
        Unit
    }
}
