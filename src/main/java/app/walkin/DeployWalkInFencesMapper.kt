/*
 * Casts the input to a map from fence to tag map and hands it to the fence service under the
 * "walk_in" tag. It runs inside observeOnJobIo and returns that result cast to R.
 */
package app.walkin

import app.geofence.Fence
import app.reactive.Function2
import app.rxcoroutines.observeOnJobIo

internal class DeployWalkInFencesMapper<T, R>(
    val service: WalkInServiceImpl
) : Function2<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(fences: T): R {
        val fenceMap = fences as Map<Fence, Map<String, String>>
        return observeOnJobIo {
            service.fenceService.updateFences("walk_in", fenceMap)
        } as R
    }
}
