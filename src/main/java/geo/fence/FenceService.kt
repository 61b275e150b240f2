/*
 * Interface for a backend that adds a fence and checks a fence's status from string parameters and
 * timestamps.
 */
package geo.fence

import geofence.Fence

interface FenceService {
    suspend fun addFence(fence: Fence, fenceServiceParameters: Map<String, String>)

    fun getFenceStatus(
        fence: Fence,
        fenceServiceParameters: Map<String, String>,
        deployedAt: Long,
        nowTimeStamp: Long,
    )
}
