package app.persistence.schema

/**
 * Table and column names of the fence table that fence.storage.FenceSchema creates.
 */
object FenceTable {
    const val TABLE_NAME = "fences"

    object FenceColumns {
        const val COLUMN_TAG = "tag"
        const val COLUMN_ID = "id"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_RADIUS = "radius"
        const val COLUMN_DWELL = "dwell"
        const val COLUMN_PAYLOAD = "payload"
        const val COLUMN_LAST_ENTER_TIMESTAMP = "last_enter_timestamp"
    }
}
