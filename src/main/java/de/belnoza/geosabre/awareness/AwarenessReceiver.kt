/*
 * Turns Awareness fence broadcasts into fence manager calls. handleReceive extracts the fence key
 * and the previous and current states, then treats the master fence specially: leaving it
 * schedules RedeployWorker. Any other fence is routed by its state transition to onFenceEntered or
 * onFenceExited. PendingIntents builds the broadcast PendingIntent that delivers these intents to
 * this receiver.
 */
package de.belnoza.geosabre.awareness

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.awareness.fence.FenceState as AwarenessFenceState
import de.belnoza.geosabre.dtos.FenceState
import app.util.AsyncBroadcastReceiver
import app.util.Log2
import de.belnoza.geosabre.RedeployWorker
import geo.fence.GeoFenceManager
import java.util.concurrent.TimeoutException

class AwarenessReceiver : AsyncBroadcastReceiver() {

    override suspend fun handleReceive(context: Context, intent: Intent) {
        val fenceData = AwarenessFenceState.extract(intent)
        // A missing fence key throws NullPointerException here, before any mapping or logging.
        val fenceKey = fenceData.fenceKey!!
        val (tag, id) = AwarenessDataMapper.parseFenceKey(fenceKey)
        // state holds the previous state and lastState the current one, and either can be null
        // after mapping.
        val state = AwarenessDataMapper.parseAwarenessFenceState(fenceData.previousState)
        val lastState = AwarenessDataMapper.parseAwarenessFenceState(fenceData.currentState)

        Log2.verbose("AwarenessReceiver: fence $tag, $id triggered $state -> $lastState")
        // Without a current state no transition can be chosen, so the intent is dropped after
        // logging.
        if (lastState == null) {
            Log2.error(
                "Current fence state needs a value",
                AssertionError("current fence state is null")
            )
            return
        }

        val fenceService = GeoFenceManager.getInstance(context)
        if (tag == "geo-sabre" && id == "master-fence") {
            Log2.debug("GeoSabre: master fence triggered with $state -> $lastState")
            // Only a current state of OUT on the master fence triggers a redeploy; a current state
            // of IN just logs.
            if (lastState == FenceState.OUT) {
                RedeployWorker.Scheduler.enqueue(fenceService.workScheduler.value)
            }
            Log2.debug("GeoSabre: redeploy scheduled?")
        } else {
            Log2.debug("GeoSabre: triggered $tag/$id, $state -> $lastState")

            // Pair is a data class, so each branch matches by value. A null previous state counts
            // as a first report: null to IN enters and null to OUT exits, the exit passing null
            // instead of the update time. Repeats such as IN to IN or OUT to OUT fall through to
            // else and are logged as errors.
            when (Pair(state, lastState)) {
                Pair(null, FenceState.OUT) -> {
                    fenceService.onFenceExited(tag, id, null)
                }
                Pair(null, FenceState.IN) -> {
                    val updateTime = fenceData.lastFenceUpdateTimeMillis
                    fenceService.onFenceEntered(tag, id, updateTime)
                }
                Pair(FenceState.OUT, FenceState.IN) -> {
                    val updateTime = fenceData.lastFenceUpdateTimeMillis
                    fenceService.onFenceEntered(tag, id, updateTime)
                }
                Pair(FenceState.IN, FenceState.OUT) -> {
                    val updateTime = fenceData.lastFenceUpdateTimeMillis
                    fenceService.onFenceExited(tag, id, updateTime)
                }
                else -> {
                    Log2.error(
                        "GeoSabre: Unexpected state transition",
                        IllegalStateException("unexpected state transition $state -> $lastState")
                    )
                }
            }
        }
    }

    override fun onAsyncReceive(context: Context, intent: Intent) {
        Log2.error(
            "AwarenessReceiver: processing of $intent timed out",
            TimeoutException("on receive timed out")
        )
    }

    object PendingIntents {
        /**
         * FLAG_UPDATE_CURRENT with the fixed request code makes every call return the same
         * PendingIntent with its extras replaced. From Android 12 (API 31) a mutability flag is
         * required, and FLAG_MUTABLE lets the fence API add the state extras that handleReceive
         * extracts.
         */
        fun createPendingIntent(context: Context): PendingIntent {
            val receiverIntent = Intent(context, AwarenessReceiver::class.java).apply {
                action = "receiver_update"
            }
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getBroadcast(
                context, 5468746, receiverIntent,
                flags
            )
        }
    }
}
