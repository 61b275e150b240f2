/*
 * Declares storage that upserts fences with string tags and observes them around a center fence
 * between start and end times.
 */
package geofence

interface FenceStorage {
    fun observeFences(
        center: Fence,
        tags: Map<String, String>,
        startTime: Long,
        endTime: Long
    )

    suspend fun upsertFences(geofence: Fence, tags: Map<String, String>)
}
