/*
 * Keeps the location fences deployed through the awareness fence client in line with a given list.
 * Callers hand a list to updateDeployedFences, which passes it with a deferred to a single actor
 * coroutine, so updates run one after another in the order they are sent. For each request the
 * actor reads the keys of the fences now registered. It adds a removal action for every key absent
 * from the list and a registration action for every listed fence, then sends all actions as one
 * batch. Both sides use fenceKeyOf, so the queried keys and the list compare as plain strings.
 */
package app.awareness

import app.util.Log2
import app.util.awaitResult
import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.internal.contextmanager.d0_2
import com.google.android.gms.internal.contextmanager.f3_2
import com.google.android.gms.internal.contextmanager.r0_2
import com.google.android.gms.internal.contextmanager.zzbh
import com.google.android.gms.internal.contextmanager.zzbj
import com.google.android.gms.internal.contextmanager.zzbm
import com.google.android.gms.internal.contextmanager.zzbq
import com.google.android.gms.internal.contextmanager.zzbs
import com.google.android.gms.internal.contextmanager.zzcc
import de.belnoza.geosabre.awareness.AwarenessReceiver
import geofence.Fence
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import S5.g_2
import S5.h_2
import S5.v_2
import S5.w_2

class AwarenessWriter(private val context: Context) {

    /**
     * The deferred lets the sender wait until the actor has finished with this exact list.
     */
    data class UpdateRequest(
            val fences: List<Fence>,
            val done: CompletableDeferred<Unit>
    )

    /**
     * Created once and used for both the key query and the batch update.
     */
    private val fenceClient = K5.a_2.a(context)

    @SuppressLint("MissingPermission")
    private val fenceFlow = GlobalScope.actor<UpdateRequest> {
        for (req in channel) {

            try {

                Log2.debug("AwarenessWriter: updating deployed fences")

                // keys of the fences that should be deployed
                val deployedFenceKeys = req.fences.map { fenceKeyOf(it) }

                // get the keys of all fences that run right now
                val queryRequest = zzbm()
                val queryApiClient = fenceClient.h
                val queryCall = com.google.android.gms.internal.contextmanager.i_2(queryApiClient, queryRequest)
                // Each remote call is built, passed to b.b with 0, then wrapped by g_2.a and
                // awaited; while it waits, the actor takes no further requests.
                queryApiClient.b.b(0, queryCall)
                val result = g_2.a(queryCall, v_2(L5.a_2()))
                val foundFenceKeysRes: L5.a_2 = result.awaitResult()
                val fenceStateMap = (foundFenceKeysRes.a as L5.b_2).F0()
                h_2.i(fenceStateMap)
                // Only the keys are used; the fence states in the map are ignored.
                val foundFenceKeys: Set<String> = (fenceStateMap as zzbq).a.keys

                // remove all fences that are not part of the new datapool

                val orphanedFenceKeys = foundFenceKeys - deployedFenceKeys

                val removeActionsObjs = ArrayList<zzcc>()
                for (fenceKey in orphanedFenceKeys) {
                    h_2.e(fenceKey)
                    // Removal actions carry only the key, with no registration and no pending
                    // intent.
                    removeActionsObjs.add(zzcc(5, null, null, fenceKey))
                }

                // set up all requested fences

                for (fence in req.fences) {
                    val fenceKey = fenceKeyOf(fence)
                    val fenceState: zzbj = fenceStateOf(fence)
                    val pendingIntent = AwarenessReceiver.PendingIntents.createPendingIntent(context)

                    h_2.e(fenceKey)
                    h_2.e(fenceKey)
                    val registration = zzbh(fenceKey, fenceState, 0L)
                    // Removals and registrations share one list, removals first, so the whole
                    // change goes out in a single request.
                    removeActionsObjs.add(zzcc(2, registration, pendingIntent, null))
                }
                // batch update all fences

                val updateRequest = zzbs(removeActionsObjs)
                val updateApiClient = fenceClient.h
                val updateCall = com.google.android.gms.internal.contextmanager.h_2(updateApiClient, updateRequest)
                updateApiClient.b.b(0, updateCall)
                g_2.a(updateCall, w_2()).awaitResult()

                Log2.debug("AwarenessWriter: updating deployed fences done")

            } catch (e: P5.b_2) {
                Log2.error("AwarenessWriter: crash because ${e.message}", e)
            } finally {
                // Completing in finally releases the waiting caller even when the update failed.
                req.done.complete(Unit)
            }
        }
    }

    companion object {

        fun fenceStateOf(fence: Fence): zzbj {
            val center = fence.center
            val latitude = center.latitude
            val radius = fence.radius
            // coordinates are stored as degrees * 1e7
            val latitudeE7 = (latitude * 1E07).toInt()
            val longitudeE7 = (center.longitude * 1E07).toInt()
            h_2.b(radius >= 0.0)

            // The same check and reset of the c flag comes before every setter on this builder.
            // The region receives the dwell time, both E7 coordinates and the radius, which goes
            // to two setters.
            val regionBuilder = r0_2.j()
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.p(regionBuilder.b as r0_2)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.w(regionBuilder.b as r0_2)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.x(regionBuilder.b as r0_2)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.v(regionBuilder.b as r0_2, fence.dwellTime)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.y(regionBuilder.b as r0_2, latitudeE7)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.z(regionBuilder.b as r0_2, longitudeE7)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.s(regionBuilder.b as r0_2, radius)
            if (regionBuilder.c) {
                regionBuilder.f()
                regionBuilder.c = false
            }
            r0_2.t(regionBuilder.b as r0_2, radius)
            val builtRegion = regionBuilder.d()
            // A built region or condition that fails l() throws f3_2, so no fence is returned for
            // it.
            if (!builtRegion.l()) {
                throw f3_2()
            }
            val region = builtRegion as r0_2

            val conditionBuilder = d0_2.j()
            if (conditionBuilder.c) {
                conditionBuilder.f()
                conditionBuilder.c = false
            }
            d0_2.s(conditionBuilder.b as d0_2)
            if (conditionBuilder.c) {
                conditionBuilder.f()
                conditionBuilder.c = false
            }
            d0_2.t(conditionBuilder.b as d0_2, region)
            val builtCondition = conditionBuilder.d()
            if (!builtCondition.l()) {
                throw f3_2()
            }
            val condition = builtCondition as d0_2

            // The finished condition becomes field a of the location fence, with b left null.
            val locationFence = zzbj()
            locationFence.a = condition
            locationFence.b = null
            locationFence.Z0()
            return locationFence
        }

        fun fenceKeyOf(fence: Fence): String {
            return fence.tag + "##" + fence.id
        }

    }

    @SuppressLint("MissingPermission")
    suspend fun updateDeployedFences(fences: ArrayList<Fence>) {
        val req = UpdateRequest(fences, CompletableDeferred())
        // An actor's channel has no buffer by default, so send suspends until the actor takes the
        // request; await then returns once that request is finished.
        fenceFlow.send(req)
        req.done.await()
    }

}
