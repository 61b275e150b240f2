/*
 * Rebuilds the set of deployed geofences around the device's current location. redeploy checks
 * fine-location permission, reads the current location, loads the stored fences inside a bounding
 * box 100 km around it, keeps the nearest ones and passes them, plus one master fence, to the
 * awareness writer. The master fence is centered on the current location. Its radius reaches the
 * edge of the nearest fence that was left out, or of the farthest kept fence when none was left
 * out.
 */
package de.belnoza.geosabre

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location as LocationAPI

import androidx.core.content.ContextCompat

import de.belnoza.geosabre.awareness.AwarenessReader
import de.belnoza.geosabre.awareness.AwarenessWriter
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.Location
import de.belnoza.geosabre.dtos.RelevantFences
import de.belnoza.geosabre.persistence.PersistenceSqlite
import de.belnoza.geosabre.util.Logger

internal class Deployer(
  private val context: Context,
  private val awarenessWriter: AwarenessWriter,
  private val awarenessReader: AwarenessReader,
  private val persistence: PersistenceSqlite
) {

  companion object {
    private const val LOG_TAG = "Deployer"
    const val MASTER_FENCE_ID = "master-fence"
    const val MASTER_FENCE_TAG = "geo-sabre"
    /**
     * Together with the appended master fence, at most 100 fences are deployed.
     */
    private const val MAX_FENCES = 99
    /**
     * Serves as the bounding-box radius and, converted to meters, as the master radius when no
     * fences are found.
     */
    private const val MAX_FENCE_DISTANCE_KM = 100
  }

  data class FenceAndDistance(val fence: Fence, val distanceMeters: Float)

  /**
   * First, query the awareness location for the current location
   * then query the sqlite persistence for all fences around the bounding box
   *
   * create a master fence that has a recognizable id and puts all found fences inside
   */
  suspend fun redeploy() {
    // 1. location
    val permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Returning here means updateDeployedFences is not called at all.
     */
    if (permissionState != PackageManager.PERMISSION_GRANTED) {
      Logger.d("$LOG_TAG: Permission for fine location missing, aborting deploy")
      return
    }

    val currentLocation = awarenessReader.getCurrentLocation()

    if (currentLocation == null) {
      Logger.d("$LOG_TAG: current location is null, aborting deploy")
      return
    }

    // 2. find fences in persistent storage
    val bbox = BoundingBoxCalculator().boundingCoordinates(currentLocation.latitude, currentLocation.longitude, MAX_FENCE_DISTANCE_KM.toDouble())
    Logger.v("$LOG_TAG: bounding box for fences: $bbox")
    val fences = persistence.loadFencesIn(bbox.minLatitude, bbox.maxLatitude, bbox.minLongitude, bbox.maxLongitude)
    Logger.v("$LOG_TAG: found ${fences.size} fences for bounding box in database")

    val relevant = computeRelevantFences(currentLocation, fences, MAX_FENCES)
    Logger.v("$LOG_TAG: ${relevant.fences.size} fences + master(${relevant.center} - ${relevant.radius}) ready for deploy")

    // 3. deploy a master fence
    val masterFence = Fence(
      tag = MASTER_FENCE_TAG,
      id = MASTER_FENCE_ID,
      center = relevant.center,
      radius = relevant.radius.toInt(),
      timestamp = 0
    )

    awarenessWriter.updateDeployedFences(relevant.fences + masterFence)
    Logger.v("$LOG_TAG: update of deployed fences finished")
  }


  private fun computeRelevantFences(currentLocation: Location, fences: List<Fence>, maxFences: Int): RelevantFences {
    // With no fences, the master fence alone covers the full 100 km search radius, which is 100000
    // m.
    if (fences.isEmpty()) return RelevantFences(currentLocation, MAX_FENCE_DISTANCE_KM * 1000, emptyList())

    // 1. calculate the distance for every fence
    val distances: List<FenceAndDistance> = fences.map { FenceAndDistance(it, it.distanceTo(currentLocation)) }
      .sortedBy { it.distanceMeters }

    // 2. cut off at maxFences
    val relevant = distances.take(maxFences)
    val next = distances.getOrNull(maxFences)

    // For example, with 120 sorted fences the fence at index 99 (the 100th) sets the radius; with
    // 5 fences the farthest kept one does. The call to last() cannot fail because empty input
    // returned above.
    val radius = Math.round(next?.distanceMeters ?: relevant.last().distanceMeters)

    return RelevantFences(currentLocation, radius, relevant.map { it.fence })
  }

  private fun Fence.distanceTo(other: Location): Float {
    // distanceBetween writes the distance in meters into the first element of this array.
    val results = floatArrayOf(0f)

    LocationAPI.distanceBetween(other.latitude, other.longitude, this.center.latitude, this.center.longitude, results)
    // Subtracting the fence radius measures to the fence edge rather than its center; inside a
    // fence the result would be negative and is clamped to 0.
    return Math.max(0f, results.first() - this.radius)
  }
}
