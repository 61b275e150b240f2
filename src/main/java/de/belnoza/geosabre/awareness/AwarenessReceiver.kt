package de.belnoza.geosabre.awareness

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.common.Checks
import geofence.FenceState
import talvetor.ipc.TalveTorUtils
import app.util.AsyncBroadcastReceiver
import app.util.Log2
import com.google.android.gms.internal.contextmanager.zzaw
import com.google.android.gms.internal.contextmanager.zzbo
import de.belnoza.geosabre.RedeployWorker
import geo.fence.GeoFenceManager
import java.util.concurrent.TimeoutException

class AwarenessReceiver : AsyncBroadcastReceiver() {

    override suspend fun handleReceive(context: Context, intent: Intent) {
        // Missing extras fall back to 0 for the states and the time, and to null for the key.
        val currentStateExtra = intent.getIntExtra("context_fence_current_state", 0)
        val lastUpdatedExtra = intent.getLongExtra("context_fence_last_updated_time", 0L)
        val fenceKeyExtra = intent.getStringExtra("context_fence_key")
        val previousStateExtra = intent.getIntExtra("context_fence_previous_state", 0)
        val creator: Parcelable.Creator<zzaw> = zzaw.CREATOR
        val serializedData = intent.getSerializableExtra("context_data_list") as ArrayList<*>?
        // Each entry is a marshalled parcel of the fence's context data
        val dataList: ArrayList<zzaw>? = if (serializedData == null) {
            null
        } else {
            val list = ArrayList<zzaw>(serializedData.size)
            val size = serializedData.size
            for (i in 0 until size) {
                // Every entry must be a ByteArray, otherwise the cast throws and the whole receive
                // fails.
                val bytes = serializedData[i] as ByteArray
                Checks.checkNotNull(creator)
                val parcel = Parcel.obtain()
                parcel.unmarshall(bytes, 0, bytes.size)
                // unmarshall leaves the read position at the end, so it must be rewound before
                // reading.
                parcel.setDataPosition(0)
                val item = creator.createFromParcel(parcel)
                // The item is created before recycling, since the parcel must not be read after it
                // returns to the pool.
                parcel.recycle()
                list.add(item)
            }
            list
        }
        val fenceData = zzbo(currentStateExtra, lastUpdatedExtra, fenceKeyExtra, previousStateExtra, dataList)
        // `!!` throws when the parsed data carries no key, ending the receive.
        val fenceKey = fenceData.c!!
        val (tag, id) = TalveTorUtils.parseFenceKey(fenceKey)
        val state = TalveTorUtils.toFenceState(fenceData.d)
        val lastState = TalveTorUtils.toFenceState(fenceData.a)

        Log2.verbose("AwarenessReceiver: fence $tag, $id triggered $state -> $lastState")
        // Without this state no transition can be chosen, so the event is dropped after logging.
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
            // Only an OUT result schedules a redeploy; other master-fence results are just logged.
            if (lastState == FenceState.OUT) {
                RedeployWorker.Scheduler.enqueue(fenceService.workScheduler.value)
            }
            Log2.debug("GeoSabre: redeploy scheduled?")
        } else {
            Log2.debug("GeoSabre: triggered $tag/$id, $state -> $lastState")

            // Pair is a data class, so each branch matches by value. A null first state is a first
            // report with no earlier state.
            when (Pair(state, lastState)) {
                // This exit passes no update time and goes through fenceServiceFactory, unlike the
                // IN to OUT exit.
                Pair(null, FenceState.OUT) -> {
                    fenceService.fenceServiceFactory.onFenceExited(tag, id, null)
                }
                Pair(null, FenceState.IN) -> {
                    val updateTime = fenceData.b
                    fenceService.onFenceEntered(tag, id, updateTime)
                }
                Pair(FenceState.OUT, FenceState.IN) -> {
                    val updateTime = fenceData.b
                    fenceService.onFenceEntered(tag, id, updateTime)
                }
                Pair(FenceState.IN, FenceState.OUT) -> {
                    val updateTime = fenceData.b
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
        fun createPendingIntent(context: Context): PendingIntent {
            val receiverIntent = Intent(context, AwarenessReceiver::class.java).apply {
                action = "receiver_update"
            }
            // From API 31 a PendingIntent must declare mutability; it is mutable so the sender can
            // add the fence extras read in handleReceive.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // A fixed request code and action make repeated calls return the same PendingIntent,
            // which FLAG_UPDATE_CURRENT updates in place.
            return PendingIntent.getBroadcast(
                context, 5468746, receiverIntent,
                flags
            )
        }
    }
}
