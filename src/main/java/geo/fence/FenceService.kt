package geo.fence

import core.FenceStatus
import geofence.Fence

/**
 * Both calls take an untyped parameter map whose keys and values may be null.
 */
interface FenceService {
    suspend fun addFence(fence: Fence, fenceServiceParameters: Map<Any?, Any?>): Any?

    fun getFenceStatus(
        fence: Fence,
        fenceServiceParameters: Map<Any?, Any?>,
        deployedAt: Long,
        nowTimeStamp: Long,
    ): FenceStatus
}
