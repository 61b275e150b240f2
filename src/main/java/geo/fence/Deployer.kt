/*
 * Chooses which stored fences to deploy around the device. redeploy checks location permission,
 * reads the current location and builds a degree box around it. It loads the fences in that box
 * from the store, ranks them by distance to their edge and keeps the nearest 99. A master fence
 * centred on the device is then added, and the list replaces the deployed fences through the
 * awareness writer.
 */
package geo.fence

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import awareness.AwarenessReader
import awareness.AwarenessWriter
import androidx.core.content.ContextCompat
import app.persistence.fence.LoadFencesInQuery
import geofence.Fence
import geofence.RelevantFences
import logging.Log
import app.persistence.fence.FenceStore
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.time.Duration.Companion.seconds

// The deployer tries to estimate the bounding box of deployable fences and deploys them.
internal class Deployer(
    val context: Context,
    val locationSource: AwarenessWriter,
    val awarenessReader: AwarenessReader,
    val persistence: FenceStore
) {
    /**
     * Returns false only when no current location is available; a missing permission and a
     * finished deploy both return true.
     */
    suspend fun redeploy(): Boolean {
        // From Android Q the background location permission is checked, and below Q the fine
        // location permission. If it is missing, the deploy stops and the deployed fences stay as
        // they are.
        if (SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.debug("Deployer: Permission for background location missing, aborting deploy")
            return true
        }

        if (SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.debug("Deployer: Permission for fine location missing, aborting deploy")
            return true
        }

        val currentLocation = awarenessReader.getCurrentLocation()
            ?: run { Log.debug("Deployer: current location is null, aborting deploy"); return false }

        // Compute the bounding coordinates, radians
        // Angular radius of the search box in radians.
        val latRadius = 0.015696098420815537
        val latRad = Math.toRadians(currentLocation.latitude)
        val lonRad = Math.toRadians(currentLocation.longitude)
        var minLat = latRad - latRadius
        var maxLat = latRad + latRadius
        var minLon: Double
        var maxLon: Double
        // A longitude span is computed only when the latitude span stays inside ±90 degrees;
        // otherwise latitudes are clamped and every longitude is included.
        if (minLat > GeoMath.minLatitudeRad &&
            maxLat < GeoMath.maxLatitudeRad
        ) {
            // The longitude half-width grows with latitude. At the equator cos is 1, so deltaLon
            // equals latRadius; at 60 degrees cos is 0.5, so the sine is doubled before asin.
            val deltaLon = asin(sin(latRadius) / cos(latRad))
            minLon = lonRad - deltaLon
            // A value past ±180 degrees wraps by a full turn, so near the antimeridian minLon can
            // end up greater than maxLon.
            if (minLon < GeoMath.minLongitudeRad) {
                minLon += 2.0 * Math.PI
            }
            maxLon = lonRad + deltaLon
            if (maxLon > GeoMath.maxLongitudeRad) {
                maxLon -= 2.0 * Math.PI
            }
        } else {
            // A pole is within the distance.
            minLat = max(minLat, GeoMath.minLatitudeRad)
            maxLat = min(maxLat, GeoMath.maxLatitudeRad)

            minLon = GeoMath.minLongitudeRad
            maxLon = GeoMath.maxLongitudeRad
        }

        // Convert again to degrees, we deal with degrees only.
        val box = GeoMath.GeoBounds(
            Math.toDegrees(minLat),
            Math.toDegrees(maxLat),
            Math.toDegrees(minLon),
            Math.toDegrees(maxLon)
        )

        Log.verbose("Deployer: bounding box for fences: " + box)

        var fencesInBox = LoadFencesInQuery(
            persistence,
            box.minLatitude, box.maxLatitude,
            box.minLongitude, box.maxLongitude
        ).invoke()

        Log.verbose("Deployer: found " + fencesInBox.size + " fences for bounding box in database")

        // With no fences in the box, only the master fence is deployed, with the fixed radius
        // 100000.
        val relevantFences: RelevantFences = if (fencesInBox.isEmpty())
            // No fences nearby: the master fence gets a fixed radius.
            RelevantFences(
                center = currentLocation,
                radius = 100000,
                fences = emptyList()
            )
        else {

            val fencesAndDistances: MutableList<FenceAndDistance> = ArrayList(fencesInBox.size)

            for (iFence in fencesInBox) {
                val distanceResult = floatArrayOf(0f)

                Location.distanceBetween(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    iFence.center.latitude,
                    iFence.center.longitude,
                    distanceResult
                )
                // This is the distance to the fence edge, never negative. A centre 500 m away with
                // radius 200 gives 300; with radius 600 it gives 0.
                val distanceFromEdge = max(
                    (0.0).toFloat(), distanceResult[0] - iFence.radius
                )

                fencesAndDistances.add(FenceAndDistance(iFence, distanceFromEdge))
            }

            val sortedFences = fencesAndDistances.sortedWith(DistanceComparator<FenceAndDistance>())

            // Together with the master fence, at most 100 fences are deployed.
            val lastFenceInCircle = sortedFences.take(99)
            // The 100th ranked fence, if there is one, sets the master radius, so the master fence
            // reaches the nearest fence left out. With 40 fences, the 40th distance is used
            // instead; the list cannot be empty because fencesInBox was not.
            val fence = sortedFences.getOrNull(99)
            // If the nth is not present in the list.

            val masterFenceRadius = (fence?.distanceMeters
                ?: lastFenceInCircle.last().distanceMeters).roundToInt()

            RelevantFences(
                center = currentLocation,
                radius = masterFenceRadius,
                fences = lastFenceInCircle.map { it.fence }
            )
        }

        val newCenter = relevantFences.center
        val newRadius = relevantFences.radius
        val newFences = relevantFences.fences

        Log.verbose(
            "Deployer: " + newFences.size + " fences + master(" + newCenter + " - " + newRadius + ") ready for deploy"
        )

        // The master fence has fixed identifiers, the current location as its centre and a
        // duration of zero milliseconds.
        val masterFence = Fence(
            "geo-sabre",
            "master-fence",
            newCenter,
            newRadius,
            0.seconds.inWholeMilliseconds
        )

        val update = newFences + masterFence

        locationSource.updateDeployedFences(update)

        Log.verbose("Deployer: update of deployed fences finished")

        return true
    }

    /**
     * Pairs a fence with the device's distance to its edge, used for ranking.
     */
    data class FenceAndDistance(
        val fence: Fence,
        val distanceMeters: Float
    )
}
