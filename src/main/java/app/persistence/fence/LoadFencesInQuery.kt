/*
 * Loads the fences whose centers fall strictly inside a latitude and longitude box, reusing
 * FenceStore's database handle, table name and column names, and mapping rows to Fence objects the
 * same way FenceStore.loadAllFences does.
 */
package app.persistence.fence

import geofence.Fence
import geofence.Location

internal class LoadFencesInQuery(
    val persistence: FenceStore,
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double
) {
    /**
     * Runs on the calling thread, unlike FenceStore's suspend methods, and is a plain method
     * rather than an operator, so callers must write invoke() explicitly.
     */
    fun invoke(): List<Fence> {
        val cursor = persistence.database.query(
            persistence.fenceSchema.TABLE_NAME,
            arrayOf(
                persistence.fenceColumns.COLUMN_TAG,
                persistence.fenceColumns.COLUMN_ID,
                persistence.fenceColumns.COLUMN_LATITUDE,
                persistence.fenceColumns.COLUMN_LONGITUDE,
                persistence.fenceColumns.COLUMN_RADIUS,
                persistence.fenceColumns.COLUMN_DWELL
            ),
            "${persistence.fenceColumns.COLUMN_LATITUDE} > ? AND ${persistence.fenceColumns.COLUMN_LATITUDE} < ? AND ${persistence.fenceColumns.COLUMN_LONGITUDE} > ? AND ${persistence.fenceColumns.COLUMN_LONGITUDE} < ?",
            arrayOf(
                minLatitude.toString(),
                maxLatitude.toString(),
                minLongitude.toString(),
                maxLongitude.toString()
            ),
            null,
            null,
            null
        )
        cursor.use {
            return (0 until it.count).map { i ->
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
}
