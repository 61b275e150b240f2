/*
 * Reads device state from Google Play services: the last known fused location and the current
 * state of every deployed awareness fence. Both methods suspend on Play services tasks. Location
 * failures are logged and turned into null, but fence query failures reach the caller. Fence keys
 * and states are decoded through AwarenessDataMapper.
 */
package awareness

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.awareness.Awareness
import com.google.android.gms.awareness.fence.FenceQueryRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import de.belnoza.geosabre.awareness.AwarenessDataMapper
import de.belnoza.geosabre.dtos.FenceState
import geofence.FenceIdentity
import geofence.Location
import app.logging.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

class AwarenessReader(val context: Context) {
  /**
   * Created once from the reader's context and reused for every location request.
   */
  val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

  /**
   * The caller must already hold location permission; a SecurityException would land in the
   * generic catch and yield null.
   */
  @SuppressLint("MissingPermission")
  suspend fun getCurrentLocation(): Location? = try {
    // The cached last location may be null when no fix exists, which gives null.
    val location = locationClient.lastLocation.await()
    if (location != null) Location(location.latitude, location.longitude) else null
  } catch (e: ApiException) {
    val statusCode = e.statusCode
    // This status is treated as the device lacking support, so it is only a warning.
    if (statusCode == CommonStatusCodes.API_NOT_CONNECTED) {
      Logger2.warn("could not get last location because not supported by device")
    } else {
      Logger2.error("get last location failed with play service ApiException $statusCode", e)
    }
    null
  } catch (e: Exception) {
    // Rethrown so coroutine cancellation is not swallowed by the generic catch.
    if (e is CancellationException) throw e
    Logger2.error("get last location failed with unexpected exception", e)
    null
  }


  suspend fun readDeployedFences(): List<Pair<FenceIdentity, FenceState?>> {
    val fenceClient = Awareness.getFenceClient(context)
    // There is no catch here, so a failed query throws to the caller.
    val fenceStateMap = fenceClient.queryFences(FenceQueryRequest.all()).await().fenceStateMap
    // Gives one pair per deployed fence key, in that order.
    return fenceStateMap.fenceKeys
        .map { fenceKey ->
          // Every listed key is expected to resolve. A missing entry throws here.
          val fenceValue = fenceStateMap.getFenceState(fenceKey)!!

          val fenceIdentity = AwarenessDataMapper.parseFenceKey(fenceKey).let { FenceIdentity(it.tag, it.id) }
          // The state may map to null, as the return type allows.
          val fenceValueData = AwarenessDataMapper.parseAwarenessFenceState(fenceValue.currentState)

          fenceIdentity to fenceValueData
        }
  }
}
