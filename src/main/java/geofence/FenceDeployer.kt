/*
 * Chooses which geofences to register around the device's current location and hands them to the
 * fence writer. redeploy first checks location permission according to SDK level and reads the
 * current location from the awareness reader. It builds a latitude/longitude bounding box and
 * loads the stored fences inside it from persistence within a separate coroutine context. Those
 * fences are ranked by distance to their edge and the nearest 99 are kept. A master fence centred
 * on the current location is appended, and the whole list goes to updateDeployedFences in one
 * call.
 */
package geofence

import android.content.Context
import android.location.Location
import android.os.Build
import awareness.AwarenessReader
import awareness.AwarenessWriter
import com.google.android.gms.internal.measurement.g5_2
import d70.w0_2
import kotlinx.coroutines.withContext
import logging.debug
import logging.info
import app.geofence.Fence
import app.geofence.RelevantFences
import o3.a_2
import app.persistence.PersistenceSqlite
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class FenceDeployer(
    val context: Context,
    val fenceWriter: AwarenessWriter,
    val awarenessReader: AwarenessReader,
    val persistence: PersistenceSqlite) {
    /**
     * Returns true when the deploy finished or was skipped for a missing permission, and false
     * only when no current location is available.
     */
    suspend fun redeploy(): Boolean {
        // check for permission to set fences
        if (Build.VERSION.SDK_INT >= 29 &&
            a_2.a(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0
        ) {
            info("Deployer: Permission for background location missing, aborting deploy")
            return true
        }
        if (Build.VERSION.SDK_INT < 29 &&
            a_2.a(context, "android.permission.ACCESS_FINE_LOCATION") != 0
        ) {
            info("Deployer: Permission for fine location missing, aborting deploy")
            return true
        }

        val currentLocation = awarenessReader.getCurrentLocation()
        if (currentLocation == null) {
            info("Deployer: current location is null, aborting deploy")
            return false
        }

        // bounding box around the current location, computed in radians
        val latitudeRad = Math.toRadians(currentLocation.latitude)
        val longitudeRad = Math.toRadians(currentLocation.longitude)
        // Half-width of the box in radians, applied unchanged to latitude.
        val angularRadius = 0.015696098420815537
        var minLatitudeRad = latitudeRad - angularRadius
        var maxLatitudeRad = latitudeRad + angularRadius
        var minLongitudeRad = GeoConstants.minLongitudeRad
        var maxLongitudeRad = GeoConstants.maxLongitudeRad
        // Longitude widens with latitude: at the equator cos is 1, so deltaLongitude equals
        // angularRadius, while nearer a pole the same radius spans more longitude.
        if (minLatitudeRad > GeoConstants.minLatitudeRad && maxLatitudeRad < GeoConstants.maxLatitudeRad) {
            val deltaLongitude = asin(sin(angularRadius) / cos(latitudeRad))
            minLongitudeRad = longitudeRad - deltaLongitude
            // Wrapping past ±π keeps the bounds in range, so near the antimeridian minLongitude
            // can end up greater than maxLongitude.
            if (minLongitudeRad < GeoConstants.minLongitudeRad) minLongitudeRad += 2 * Math.PI
            maxLongitudeRad = longitudeRad + deltaLongitude
            if (maxLongitudeRad > GeoConstants.maxLongitudeRad) maxLongitudeRad -= 2 * Math.PI
        } else {
            // a pole is inside the box, so the whole longitude range is covered
            minLatitudeRad = max(minLatitudeRad, GeoConstants.minLatitudeRad)
            maxLatitudeRad = min(maxLatitudeRad, GeoConstants.maxLatitudeRad)
        }
        val geoBounds = GeoConstants.GeoBounds(
            Math.toDegrees(minLatitudeRad),
            Math.toDegrees(maxLatitudeRad),
            Math.toDegrees(minLongitudeRad),
            Math.toDegrees(maxLongitudeRad)
        )
        debug("Deployer: bounding box for fences: $geoBounds")

        val fencesInBounds: List<Fence> =
            withContext(w0_2.c) {
                persistence.loadFencesInArea(
                    geoBounds.minLatitude,
                    geoBounds.maxLatitude,
                    geoBounds.minLongitude,
                    geoBounds.maxLongitude
                ) }
        debug("Deployer: found ${fencesInBounds.size} fences for bounding box in database")

        // With no stored fences nearby, only the master fence is deployed, with radius 100000
        // around the current location.
        val relevantFences = if (fencesInBounds.isEmpty()) {
            RelevantFences(radius = 100000, center = currentLocation, fences = emptyList())
        } else {
            data class FenceAndDistance(val fence: Fence, val distanceMeters: Float)

            val fenceDistances: List<FenceAndDistance> = fencesInBounds.map { fence ->
                val results = FloatArray(1)
                Location.distanceBetween(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    fence.center.latitude,
                    fence.center.longitude,
                    results
                )
                /**
                 * Distance to the fence edge rather than its center, clamped at zero: a center 500
                 * m away with radius 200 gives 300, and a point inside the fence gives 0.
                 */
                val distanceToFenceMeters = max(0f, results[0] - fence.radius)
                FenceAndDistance(fence, distanceToFenceMeters)
            }
            val fencesSortedByDistance =
                fenceDistances.sortedWith(compareBy { fenceAndDistance -> fenceAndDistance.distanceMeters })

            val foundFences = fencesSortedByDistance.take(99) // keep space for master fence
            // The distance to the first fence left out, the 100th nearest, feeds the master
            // radius; with 99 or fewer fences, the farthest kept fence is used instead.
            val morefenceAndDistance = fencesSortedByDistance.drop(99).firstOrNull()
            val morefenceAndDistanceN = morefenceAndDistance ?: foundFences.last()
            val morefenceDistance = morefenceAndDistanceN.distanceMeters
            RelevantFences(
                radius = g5_2.c(morefenceDistance),
                center = currentLocation, // center is current location
                fences = foundFences.map { it.fence }
            )
        }
        debug("Deployer: ${relevantFences.fences.size} fences + master(${relevantFences.center} - ${relevantFences.radius}) ready for deploy")

        val masterFence =
            Fence(
                "geo-sabre",
                "master-fence",
                relevantFences.center,
                radius = relevantFences.radius,
                timelimitMillis = 0
            )
        // The master fence goes last, so at most 100 fences are written.
        val fences: List<Fence> = relevantFences.fences + masterFence

        fenceWriter.updateDeployedFences(fences)

        debug("Deployer: update of deployed fences finished")
        return true
    }
}
