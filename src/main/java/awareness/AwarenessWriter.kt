/*
 * Keeps the Google Awareness location fences in sync with a requested list of Fence objects.
 * Callers of updateDeployedFences queue an UpdateRequest to one actor coroutine, which handles
 * requests one at a time. For each request it queries the deployed fence keys, removes the keys no
 * longer requested, adds every requested fence with the receiver's pending intent, and then
 * completes the request's deferred so the caller resumes.
 */
package awareness

import android.annotation.SuppressLint
import android.content.Context
import app.logging.Logger2
import kotlinx.coroutines.tasks.await
import com.google.android.gms.awareness.Awareness
import com.google.android.gms.awareness.fence.AwarenessFence
import com.google.android.gms.awareness.fence.FenceQueryRequest
import com.google.android.gms.awareness.fence.FenceUpdateRequest
import com.google.android.gms.awareness.fence.LocationFence
import com.google.android.gms.common.api.ApiException
import de.belnoza.geosabre.awareness.AwarenessReceiver
import geofence.Fence
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor

class AwarenessWriter(private val context: Context) {

    private val awarenessClient = Awareness.getFenceClient(context)

    @SuppressLint("MissingPermission")
    private val scope = GlobalScope.actor<UpdateRequest> {
        for (req in channel) {
            try {
                Logger2.debug("AwarenessWriter: updating deployed fences")

                val fenceIds = req.fences.map { fenceKey(it) }

                val deployedFenceKeys = awarenessClient.queryFences(FenceQueryRequest.all()).await()
                    .fenceStateMap.fenceKeys

                val updateRequest = FenceUpdateRequest.Builder()

                // remove deployed fences that are not requested anymore
                (deployedFenceKeys - fenceIds).forEach { key ->
                    updateRequest.removeFence(key)
                }

                // Every requested fence is added, including ones already deployed, not only the
                // new ones.
                req.fences.forEach { fence ->
                    updateRequest.addFence(
                        fenceKey(fence),
                        toAwarenessFence(fence),
                        AwarenessReceiver.PendingIntents.createPendingIntent(context)
                    )
                }

                awarenessClient.updateFences(updateRequest.build()).await()

                Logger2.debug("AwarenessWriter: updating deployed fences done")
            } catch (e: ApiException) {
                Logger2.error("AwarenessWriter: crash because ${e.message}", e)
            } finally {
                // Completing in finally lets the waiting caller resume even when the query or
                // update throws.
                req.done.complete(Unit)
            }
        }
    }

    data class UpdateRequest(
        val fences: List<Fence>,
        val done: CompletableDeferred<Unit>
    )

    private fun toAwarenessFence(fence: Fence): AwarenessFence =
        LocationFence.`in`(
            fence.center.latitude,
            fence.center.longitude,
            fence.radius.toDouble(),
            fence.dwellTimeMillis
        )

    /**
     * A fence with tag "home" and id 3 gets the key "home##3". The removal step compares deployed
     * keys against this same format.
     */
    private fun fenceKey(fence: Fence): String = "${fence.tag}##${fence.id}"

    @SuppressLint("MissingPermission")
    suspend fun updateDeployedFences(fences: List<Fence>) {
        val x = UpdateRequest(fences, CompletableDeferred<Unit>())
        scope.send(x)
        // Suspends until the actor has finished this request, whether it succeeded or failed.
        x.done.await()
    }
}
