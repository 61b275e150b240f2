/*
 * Reads and writes geofence rows in a local SQLite table, each row identified by its tag and id,
 * turning a row into a Fence with a Location center and, for single lookups, a deserialized
 * payload map. The load, read and write methods switch to Dispatchers.IO, and all of them share
 * one writable handle opened at construction. A per-row last-enter timestamp is kept by a matching
 * write and read pair.
 */
package app.persistence.fence

import android.content.ContentValues
import android.content.Context

import de.belnoza.geosabre.persistence.FencePayloadSerialization

import fence.storage.FenceDatabaseHelper
import app.persistence.schema.FenceTable

import geofence.Fence
import geofence.Location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FenceStore(context: Context) {

    /**
     * Opened once when the store is built, on the constructing thread, and shared by every method
     * here and by LoadFencesInQuery, which reads this handle directly.
     */
    internal val database = FenceDatabaseHelper(context, "geo_sabre_db", null, 1).writableDatabase

    internal val fenceSchema = FenceTable

    internal val fenceColumns = FenceTable.FenceColumns

    internal val payloadConverter = FencePayloadSerialization()

    /**
     * Maps each returned row, in cursor order, to a Fence; the payload and last-enter timestamp
     * columns are not read here.
     */
    internal suspend fun loadAllFences(): List<Fence> = withContext(context = Dispatchers.IO) {
        val cursor = database.query(
            fenceSchema.TABLE_NAME,
            arrayOf(
                fenceColumns.COLUMN_TAG,
                fenceColumns.COLUMN_ID,
                fenceColumns.COLUMN_LATITUDE,
                fenceColumns.COLUMN_LONGITUDE,
                fenceColumns.COLUMN_RADIUS,
                fenceColumns.COLUMN_DWELL
            ),
            "",
            arrayOf(),
            null,
            null,
            null
        )
        // use closes the cursor even if a getter throws; the indexes 0 to 5 follow the projection
        // order above.
        cursor.use {
            (0 until it.count).map { i ->
                cursor.moveToPosition(i)
                val tag = cursor.getString(0)
                val id = cursor.getString(1)
                val location = Location(
                    latitude = cursor.getDouble(2),
                    longitude = cursor.getDouble(3)
                )
                val radius = cursor.getInt(4)
                val dwell = cursor.getLong(5)

                return@map Fence(
                    tag = tag,
                    id = id,
                    center = location,
                    radius = radius,
                    dwellTimeMillis = dwell
                )
            }
        }
    }

    /**
     * Returns the one fence matching tag and id together with its payload, or null when no row
     * matches.
     */
    internal suspend fun loadFence(tag: String, id: String): Pair<Fence, Map<String, String>>? = withContext(context = Dispatchers.IO) {
        val cursor = database.query(
            fenceSchema.TABLE_NAME,
            arrayOf(
                fenceColumns.COLUMN_TAG,
                fenceColumns.COLUMN_ID,
                fenceColumns.COLUMN_LATITUDE,
                fenceColumns.COLUMN_LONGITUDE,
                fenceColumns.COLUMN_RADIUS,
                fenceColumns.COLUMN_DWELL,
                fenceColumns.COLUMN_PAYLOAD
            ),
            "${fenceColumns.COLUMN_TAG} = ? AND ${fenceColumns.COLUMN_ID} = ?",
            arrayOf(tag, id),
            null,
            null,
            null
        )

        cursor.use {
            // Duplicate tag and id rows are treated as a broken invariant and raise AssertionError
            // instead of picking one.
            if (cursor.count > 1) throw AssertionError("multiple matches found")
            else if (cursor.count == 0) {
                return@withContext null
            }

            cursor.moveToFirst()
            val tag = cursor.getString(0)
            val id = cursor.getString(1)
            val location = Location(
                latitude = cursor.getDouble(2),
                longitude = cursor.getDouble(3)
            )
            val radius = cursor.getInt(4)
            val dwell = cursor.getLong(5)
            val payloadString = cursor.getString(6)
            val payload = payloadConverter.deserializePayload(payloadString)

            return@withContext Pair(
                first = Fence(
                    tag = tag,
                    id = id,
                    center = location,
                    radius = radius,
                    dwellTimeMillis = dwell
                ),
                second = payload
            )
        }
    }

    /**
     * Yields null both when no row matches and when the row's timestamp column is NULL, so callers
     * cannot tell these two cases apart.
     */
    internal suspend fun readLastEnterTimestamp(tag: String, id: String): Long? = withContext(context = Dispatchers.IO) {
        val cursor = database.query(
            fenceSchema.TABLE_NAME,
            arrayOf(
                fenceColumns.COLUMN_LAST_ENTER_TIMESTAMP
            ),
            "${fenceColumns.COLUMN_TAG} = ? AND ${fenceColumns.COLUMN_ID} = ?",
            arrayOf(tag, id),
            null,
            null,
            null
        )

        cursor.use {
            if (cursor.count == 0) {
                return@withContext null
            } else if (cursor.count > 1) {
                throw AssertionError("multiple matches found")
            }

            cursor.moveToFirst()
            // The isNull check is needed because getLong returns 0 for a NULL column, which would
            // look like a real timestamp.
            return@withContext if (cursor.isNull(0)) {
                null
            } else {
                cursor.getLong(0)
            }
        }
    }

    /**
     * updateFences receives fences before tag, the reverse of this method's order, and is called
     * before the dispatcher switch; the block it returns is what runs on Dispatchers.IO.
     */
    internal suspend fun updateFencesForTag(tag: String, fences: Map<Fence, Map<String, String>>) {
        withContext(Dispatchers.IO, updateFences(fences, tag))
    }

    /**
     * Updates only existing rows: with no match, nothing is inserted and the affected-row count is
     * discarded; a null timestamp stores NULL, which readLastEnterTimestamp then reports as null.
     */
    internal suspend fun writeLastEnterTimestamp(tag: String, id: String, timestamp: Long?): Unit = withContext(context = Dispatchers.IO) {
        val content = ContentValues().apply {
            put(fenceColumns.COLUMN_LAST_ENTER_TIMESTAMP, timestamp)
        }

        database.update(
            fenceSchema.TABLE_NAME,
            content,
            "${fenceColumns.COLUMN_TAG} = ? AND ${fenceColumns.COLUMN_ID} = ?",
            arrayOf(tag, id)
        )
    }
}
