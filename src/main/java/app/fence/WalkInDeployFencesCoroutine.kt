/*
 * Deploys the given fences and their data under the walk_in tag through the service's geoSabre.
 */
package app.fence

import geofence.Fence

class WalkInDeployFencesCoroutine(
    private val service: WalkInService,
    private val fences: Map<Fence, Map<String, String>>,
) {

    suspend operator fun invoke() {
        service.geoSabre.deployFences("walk_in", fences)
    }
}
