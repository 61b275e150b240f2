/*
 * Keeps one process-wide object that stores fences by tag, turns enter and exit events into calls
 * on a per-tag handler, and starts redeployment. Its collaborators are built lazily from the
 * context and share one reader and one repository. handleEnter records an enter timestamp that
 * handleExit later reads and clears, so an exit only reaches the handler after a matching enter.
 * updateFences writes fences first and then queues a redeploy.
 */
package geofence

import android.content.Context
import app.geofence.Fence
import app.geofence.FenceValue
import app.persistence.PersistenceSqlite
import app.logging.Logger2
import awareness.AwarenessReader
import awareness.AwarenessWriter
import de.belnoza.geosabre.RedeployWorker
import androidx.work.WorkManager

class GeoSabre(val context: Context) {

    companion object {

        @Volatile
        private var instance: GeoSabre? = null

        fun getInstance(context: Context): GeoSabre {
            return instance ?: synchronized(this) {
                instance ?: GeoSabre(context).also { instance = it }
            }
        }

    }

    /**
     * Register a handler
     */
    var handlers: FenceStorageFactory? = null

    private val workManager = lazy { WorkManager.getInstance(context) }
    private val fenceDatabase: Lazy<AwarenessReader> = lazy { AwarenessReader(context) }
    private val fenceRepository = lazy { PersistenceSqlite(context) }
    /**
     * The deployer gets the same reader and repository instances that the other methods use.
     */
    private val service: Lazy<FenceDeployer> =
        lazy { FenceDeployer(context, AwarenessWriter(context), fenceDatabase.value, fenceRepository.value) }

    // Pairs every stored fence with the value of its deployed counterpart, if there is one.
    suspend fun getAllFencesForDbg(): Map<Fence, FenceValue?> {
        // Deployed fences are read once, then searched linearly for each stored fence. A stored
        // fence with no tag and id match maps to null.
        val remote = fenceDatabase.value.readDeployedFences()
        return fenceRepository.value.loadAllFences()
                .associate { fence -> fence to remote.firstOrNull { fence.tag == it.first.tag && fence.id == it.first.id }?.second }
    }

    suspend fun updateFences(tag: String, value: Map<Fence, Map<String, String>>) {
        // The check runs before any write, so a map with a mixed tag throws and leaves storage
        // untouched.
        value.forEach { require(it.key.tag == tag, { "fence with different tag detected" }) }
        Logger2.info("GeoSabre: upserting ${value.size} fences for $tag")
        fenceRepository.value.updateFencesForTag(tag, value)
        Logger2.info("GeoSabre: upserting fences for $tag done")
        // The redeploy is queued only after the upsert returns, so the worker sees the new fences.
        RedeployWorker.RedeployScheduler.enqueueRedeploy(workManager.value)
    }

    suspend fun handleEnter(tag: String, id: String, now: Long) {
        // The timestamp is written before the lookup, so it is recorded even for an unknown fence.
        fenceRepository.value.writeLastEnterTimestamp(tag, id, now)
        val (fence, value) = fenceRepository.value.loadFence(tag, id) ?: run {
            Logger2.info("GeoSabre: Triggered unknown fence with $tag - $id")
            return
        }
        // The handler is built fresh for each event. A missing factory or a null result both log
        // and drop the event.
        val handler = handlers?.createStorage(tag)
        if (handler == null) {
            Logger2.error("GeoSabre: Handler not registered for tag $tag", IllegalStateException("no handler defined"))
            return
        }
        handler.upsertFences(fence, value)
    }

    suspend fun handleExit(tag: String, id: String, exitTime: Long) {
        val enterTime = fenceRepository.value.readLastEnterTimestamp(tag, id)
        if (enterTime == null) {
            Logger2.error("GeoSabre: Fence exited, but no enter timestamp found", IllegalStateException("enter timestamp missing"))
            return
        }
        // Clearing the timestamp before the lookup makes a repeated exit hit the missing-timestamp
        // branch. For example, enter at 1000 and exit at 5000 pass 1000 and 5000 on.
        fenceRepository.value.writeLastEnterTimestamp(tag, id, null)
        val (fence, value) = fenceRepository.value.loadFence(tag, id) ?: run {
            Logger2.info("GeoSabre: Triggered unknown fence with $tag - $id")
            return
        }
        val handler = handlers?.createStorage(tag)
        if (handler == null) {
            Logger2.error("GeoSabre: Handler not registered for tag $tag", IllegalStateException("no handler defined"))
            return
        }
        handler.observeFences(fence, value, enterTime, exitTime)
    }

    /**
     * The deployer's result is returned unchanged.
     */
    suspend fun redeploy(): Boolean {
        Logger2.info("GeoSabre: redeploy start")
        val result = service.value.redeploy()
        Logger2.info("GeoSabre: redeploy done")
        return result
    }

}
