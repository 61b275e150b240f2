/*
 * Reads device state from Google Play services: the last known location and the fences currently
 * registered with the Awareness API. Both methods suspend on Play services tasks through the
 * imported await extension. Location failures are logged and turned into null, while fence query
 * failures reach the caller. Each fence key is split back into tag and id, and its awareness state
 * is mapped to IN, OUT or null via AwarenessDataMapper.
 */
package de.belnoza.geosabre.awareness

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.gms.awareness.Awareness
import com.google.android.gms.awareness.fence.FenceQueryRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.cancellation.CancellationException

import de.belnoza.geosabre.dtos.FenceIdentity
import de.belnoza.geosabre.dtos.FenceState
import de.belnoza.geosabre.dtos.Location
import de.belnoza.geosabre.util.Logger
import de.belnoza.geosabre.util.await

class AwarenessReader(val context: Context) {

    private val locationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * asks the play services for the last known location of the device
     * => may be null if its not known or not supported by device
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): Location? = try {
        locationClient.lastLocation.await()?.let { Location(it.latitude, it.longitude) }
    } catch (e: ApiException) {
        if (e.statusCode == CommonStatusCodes.API_NOT_CONNECTED) {
            Logger.w("could not get last location because not supported by device") // => can be safely ignored
        } else {
            Logger.e(e, "get last location failed with play service ApiException ${e.statusCode}")
        }
        null
    } catch (e: Exception) {
        // Cancellation is rethrown so the generic catch doesn't swallow a coroutine cancellation
        // and turn it into a null location.
        if (e is CancellationException) throw e
        Logger.e(e, "get last location failed with unexpected exception")
        null
    }

    suspend fun readDeployedFences(): List<Pair<FenceIdentity, FenceState?>> {
        val response = Awareness.getFenceClient(context)
            .queryFences(FenceQueryRequest.all()).await()
        // A key without "##" makes parseFenceKey throw, and an unexpected state makes
        // parseAwarenessFenceState throw, failing the whole read; an UNKNOWN state becomes null.
        return response.fenceStateMap.fenceKeys.map { key ->
            val fence = response.fenceStateMap.getFenceState(key)
            val fenceIdentity = AwarenessDataMapper.parseFenceKey(key)
            fenceIdentity to AwarenessDataMapper.parseAwarenessFenceState(fence.currentState)
        }
    }

}
