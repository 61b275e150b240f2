package geo.fence

import android.content.Context
import androidx.work.WorkManager
import awareness.AwarenessReader
import awareness.AwarenessWriter
import de.belnoza.geosabre.dtos.FenceState
import geofence.Fence
import app.persistence.fence.FenceStore
import app.util.Log2
import de.belnoza.geosabre.RedeployWorker

/**
 * Keeps the stored geofences, deploys the ones near the user and hands fence enters and exits to
 * the [FenceService] that [fenceServiceFactory] gives for the fence's tag.
 */
class GeoFenceManager private constructor(val context: Context) {

    companion object {

        @Volatile
        private var instance: GeoFenceManager? = null

        @JvmStatic
        fun getInstance(context: Context): GeoFenceManager {
            return instance ?: synchronized(this) {
                instance ?: GeoFenceManager(context.applicationContext ?: context).also { instance = it }
            }
        }
    }

    /**
     * Set by the Application before any fence event is handled.
     */
    lateinit var fenceServiceFactory: FenceServiceFactory

    val workScheduler: Lazy<WorkManager> = lazy { WorkManager.getInstance(context) }

    private val fenceRepository = lazy { FenceStore(context) }
    private val deployer = lazy {
        Deployer(context, AwarenessWriter(context), AwarenessReader(context), fenceRepository.value)
    }

    /**
     * The stored fences with their payloads.
     */
    internal fun fenceStorage(): FenceStore = fenceRepository.value

    /**
     * Replaces the fences of [tag] (each fence with its payload) and schedules a redeploy.
     */
    suspend fun updateFences(tag: String, fencePayloads: Map<Fence, Map<String, String>>) {
        Log2.debug("GeoSabre: upserting ${fencePayloads.size} fences for $tag")
        fenceRepository.value.updateFencesForTag(tag, fencePayloads)
        RedeployWorker.Scheduler.enqueue(workScheduler.value)
    }

    suspend fun onFenceEntered(tag: String, id: String, enterTime: Long) {
        fenceRepository.value.writeLastEnterTimestamp(tag, id, enterTime)
        val (fence, parameters) = fenceRepository.value.loadFence(tag, id) ?: run {
            Log2.debug("GeoSabre: Triggered unknown fence with $tag - $id")
            return
        }
        fenceServiceFactory.createFenceService(tag)?.addFence(fence, parameters)
    }

    /**
     * [exitTime] null means the exit time is not known; now is used.
     */
    suspend fun onFenceExited(tag: String, id: String, exitTime: Long?) {
        val enterTime = fenceRepository.value.readLastEnterTimestamp(tag, id)
        if (enterTime == null) {
            Log2.error("GeoSabre: Fence exited, but no enter timestamp found", IllegalStateException("enter timestamp missing"))
            return
        }
        fenceRepository.value.writeLastEnterTimestamp(tag, id, null)
        val (fence, parameters) = fenceRepository.value.loadFence(tag, id) ?: run {
            Log2.debug("GeoSabre: Triggered unknown fence with $tag - $id")
            return
        }
        fenceServiceFactory.createFenceService(tag)
            ?.getFenceStatus(fence, parameters, enterTime, exitTime ?: System.currentTimeMillis())
    }

    /**
     * Every stored fence with the state of its deployed counterpart; null where none is deployed.
     */
    suspend fun getAllFencesForDbg(): Map<Fence, FenceState?> {
        val remote = AwarenessReader(context).readDeployedFences()
        return fenceRepository.value.loadAllFences()
            .associate { fence -> fence to remote.firstOrNull { fence.tag == it.first.tag && fence.id == it.first.id }?.second }
    }

    suspend fun getFenceByFenceId(tag: String, id: String): Pair<Fence, Map<String, String>>? =
        fenceRepository.value.loadFence(tag, id)

    suspend fun redeploy(): Boolean {
        Log2.debug("GeoSabre: redeploy start")
        val result = deployer.value.redeploy()
        Log2.debug("GeoSabre: redeploy done")
        return result
    }
}
