/*
 * Reads from the store's fences table the fences whose centers lie strictly inside a
 * latitude/longitude box, fixed at construction. load runs the query on the IO dispatcher and maps
 * each row to a Fence.
 */
package app.persistence

import app.geofence.Fence
import app.geofence.Location2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FencesInAreaLoader(
    private val store: PersistenceSqlite,
    private val minLatitude: Double,
    private val maxLatitude: Double,
    private val minLongitude: Double,
    private val maxLongitude: Double
) {
    suspend fun load(): List<Fence> = withContext(Dispatchers.IO) {
        // The comparisons are strict, so a fence centered exactly on an edge is left out. The four
        // bounds are passed as strings in the same order as the placeholders.
        store.database.query(
            "fences",
            arrayOf(
                "tag",
                "id",
                "latitude",
                "longitude",
                "radius",
                "dwell"
            ),
            "latitude > ? AND latitude < ? AND longitude > ? AND longitude < ?",
            arrayOf(minLatitude.toString(), maxLatitude.toString(), minLongitude.toString(), maxLongitude.toString()),
            null, null, null
        ).use { cursor ->
            (0 until cursor.count).map { index ->
                cursor.moveToPosition(index)

                // Column indexes follow the projection order above. An empty result gives an empty
                // list, and use closes the cursor.
                val tag = cursor.getString(0)
                val id = cursor.getString(1)
                val latitude = cursor.getDouble(2)
                val longitude = cursor.getDouble(3)
                val center = Location2(latitude, longitude)
                val radius = cursor.getInt(4)
                val dwellTime = cursor.getLong(5)

                Fence(tag, id, center, radius, dwellTime)
            }
        }
    }

}
