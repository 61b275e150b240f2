/*
 * Builds a suspending block that makes the "fences" rows of one tag match a given map of fences to
 * payloads, all inside one database transaction. It first reads the ids stored for the tag. It
 * then deletes those the map no longer holds, and writes each map entry as an update or an insert
 * depending on whether its id was read. Nothing touches the database until the returned block is
 * invoked in a coroutine scope.
 */
package app.persistence.fence

import android.content.ContentValues
import geofence.Fence
import kotlinx.coroutines.CoroutineScope

// Replaces the stored fences of the tag in one transaction: fences no longer given are deleted,
// already stored ones are updated and new ones are inserted.
internal fun FenceStore.updateFences(
    fences: Map<Fence, Map<String, String>>,
    tag: String
): suspend CoroutineScope.() -> Unit = {
    database.beginTransaction()
    try {
        val updateFenceIds = fences.keys.map { it.id }

        // Ids are read once, before any delete, and this list later decides update versus insert
        // for each fence.
        val currentFenceIds = database.query(
            "fences",
            arrayOf("id"),
            "tag = ?",
            arrayOf(tag),
            null,
            null,
            null
        ).use { cursor ->
            (0 until cursor.count).map { position ->
                cursor.moveToPosition(position)
                cursor.getString(0)
            }
        }

        // An empty map makes every stored id of the tag obsolete, so all its rows are removed.
        val obsoleteIds = if (updateFenceIds.isEmpty()) currentFenceIds else currentFenceIds.filter { it !in updateFenceIds }

        for (id in obsoleteIds) {
            database.delete("fences", "tag = ? AND id = ?", arrayOf(tag, id))
        }

        for ((fence, payload) in fences) {
            val versionId = ContentValues().apply {
                put("tag", fence.tag)
                put("id", fence.id)
                put("latitude", fence.center.latitude)
                put("longitude", fence.center.longitude)
                put("radius", fence.radius)
                put("dwell", fence.dwellTimeMillis)
                put("payload", payloadConverter.serializePayload(payload))
            }
            // A fence whose id was already stored for the tag is updated in place, and any other
            // fence is inserted.
            if (fence.id in currentFenceIds) {
                database.update("fences", versionId, "tag = ? AND id = ?", arrayOf(fence.tag, fence.id))
            } else {
                database.insert("fences", null, versionId)
            }
        }
        // If an exception skips this call, endTransaction rolls back, so the deletes and writes
        // above take effect together or not at all.
        database.setTransactionSuccessful()
    } finally {
        // Runs in finally so the transaction is always closed, whether or not it was marked
        // successful.
        database.endTransaction()
    }
}
