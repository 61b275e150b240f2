/*
 * Makes the Awareness client's registered fences match a given list of Fence objects, running
 * every update through one actor coroutine so that updates never overlap. updateDeployedFences
 * queues the list with a CompletableDeferred and suspends until the actor signals it is done. The
 * actor reads the registered keys, removes the ones missing from the new list and re-adds every
 * given fence as a location fence. All of this is sent as one update request.
 */
package de.belnoza.geosabre.awareness

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.gms.awareness.Awareness
import com.google.android.gms.awareness.fence.AwarenessFence
import com.google.android.gms.awareness.fence.FenceQueryRequest
import com.google.android.gms.awareness.fence.FenceUpdateRequest
import com.google.android.gms.awareness.fence.LocationFence
import com.google.android.gms.common.api.ApiException

import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.util.Logger
import de.belnoza.geosabre.util.await

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor

internal class AwarenessWriter(private val context: Context) {

    companion object {
        private const val LOG_TAG = "AwarenessWriter"
    }

    private val fenceClient = Awareness.getFenceClient(context)

    // neatly wraps all access and usage of background fences to a single coroutine
    private data class UpdateRequest(val fences: List<Fence>, val done: CompletableDeferred<Unit>)

    @SuppressLint("MissingPermission")
    private val fenceWriter = GlobalScope.actor<UpdateRequest> {
        for (msgs in channel) try {
            Logger.d("$LOG_TAG: updating deployed fences")

            // Keys come from the same mapping used when adding, so the subtraction compares like
            // with like. If {a,b} is deployed and {b,c} is given, a is removed and b and c are
            // written.
            val deployedKeys = msgs.fences.map { id(it) }

            val deployedFencesResult = fenceClient.queryFences(FenceQueryRequest.all()).await()
            val deployedGeoSabreFences = deployedFencesResult.fenceStateMap.fenceKeys

            val awarenessBuilder = FenceUpdateRequest.Builder()
            // Keys that are still wanted are not removed here, because addFence replaces them
            // below.
            deployedGeoSabreFences.subtract(deployedKeys).forEach { awarenessBuilder.removeFence(it) } // remove

            msgs.fences.forEach { // add or update
                awarenessBuilder.addFence(id(it), it.asAwarenessFence(), AwarenessReceiver.pendingIntent(context))
            }

            fenceClient.updateFences(awarenessBuilder.build()).await()

            Logger.d("$LOG_TAG: updating deployed fences done")
        } catch (ae: ApiException) {
            Logger.e(ae, "$LOG_TAG: crash because ${ae.message}")
        } finally {
            // Completing in finally means the waiting caller resumes even when the update throws.
            msgs.done.complete(Unit)
        }
    }

    /**
     * Returns only after the actor has handled this request.
     */
    suspend fun updateDeployedFences(fences: List<Fence>) {
        val vt = UpdateRequest(fences, CompletableDeferred())
        fenceWriter.send(vt)
        vt.done.await()
    }

    private fun id(fence: Fence): String {
        return AwarenessDataMapper.toFenceKey(fence.tag, fence.id)
    }

    @SuppressLint("MissingPermission")
    private fun Fence.asAwarenessFence(): AwarenessFence {
        // The fence counts as true once the device has stayed inside the circle for
        // dwellTimeMillis.
        return LocationFence.`in`(
            this.center.latitude,
            this.center.longitude,
            this.radius,
            this.dwellTimeMillis
        )
    }
}
