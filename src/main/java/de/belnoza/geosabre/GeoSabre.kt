/*
 * Keeps a stored set of geofences deployed and turns fence transitions into calls on per-tag
 * handlers. Fences are upserted per tag into SQLite persistence, and then the Deployer redeploys
 * them; it is built lazily from an AwarenessWriter, the shared AwarenessReader and the same
 * persistence. Incoming transitions go through triggered. The master fence causes a redeploy on
 * OUT, while other fences record or clear their last enter timestamp and call dwell or exit on the
 * interaction the dispatcher creates for the tag. One instance per process comes from getInstance.
 */
package de.belnoza.geosabre

import android.content.Context
import de.belnoza.geosabre.awareness.AwarenessReader
import de.belnoza.geosabre.awareness.AwarenessWriter
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.FenceState
import de.belnoza.geosabre.persistence.PersistenceSqlite
import de.belnoza.geosabre.util.Logger

/**
 * Geofence lifecycle manager.
 */
class GeoSabre private constructor(private val context: Context) {

    /**
     * Stays null until setFenceInteractionDispatcher is called; until then handleEnter and
     * handleExit log an error and return without calling any interaction.
     */
    private var fenceInteractionDispatcher: FenceInteractionDispatcher? = null

    /**
     * Lazy, so nothing is built until first use; the same reader serves both the Deployer and
     * getAllFencesForDbg.
     */
    private val awarenessReader: AwarenessReader by lazy { AwarenessReader(context) }

    private val persistence: PersistenceSqlite by lazy { PersistenceSqlite(context) }

    /**
     * The Deployer gets this class's own persistence instance, so it works on the fences written
     * by updateFences.
     */
    private val deployer: Deployer by lazy {
        Deployer(context, AwarenessWriter(context), awarenessReader, persistence)
    }

    /**
     * Set the FenceInteractionDispatcher from outside
     */
    fun setFenceInteractionDispatcher(fenceInteractionDispatcher: FenceInteractionDispatcher) {
        this.fenceInteractionDispatcher = fenceInteractionDispatcher
    }

    /**
     * Set the logger from outside
     */
    fun setLogger(logger: SabreLogger) {
        Logger.addLogger(logger)
    }

    /**
     * Upserts a set of geofences to be observed and redeploys afterwards.
     * This method expects that all geofences have the same [Fence.tag].
     *
     * @throws IllegalArgumentException for fences with a different tag
     */
    suspend fun updateFences(
        tag: String,
        fences: Map<Fence, Map<String, String>>
    ) {
        // The tag check runs before anything is written, so a mismatched fence leaves persistence
        // untouched and causes no redeploy.
        if (fences.keys.any { it.tag != tag })
            throw IllegalArgumentException("fence with different tag detected")

        Logger.d("GeoSabre: upserting ${fences.size} fences for $tag")
        persistence.updateFencesForTag(tag, fences)
        Logger.d("GeoSabre: upserting fences for $tag done")
        // The redeploy runs after the upsert has finished, so the Deployer works from the updated
        // fence set.
        redeploy()
    }

    /**
     * Reads a given fence.
     */
    suspend fun getFence(fenceTag: String, fenceId: String): Pair<Fence, Map<String, String>>? {
        return persistence.loadFence(fenceTag, fenceId)
    }

    /**
     * Compare all registered fences with the currently deployed fences
     */
    suspend fun getAllFencesForDbg(): Map<Fence, FenceState?> {
        val deployedFences = awarenessReader.readDeployedFences()
        return persistence.loadAllFences()
                .associate { fence ->
                    val deployed = deployedFences.firstOrNull {
                        fence.tag == it.first.tag && fence.id == it.first.id
                    } ?: (fence to null)
                    fence to deployed.second
                }
    }


    /**
     * Redeploys the fences through the [Deployer].
     */
    suspend fun redeploy() {
        Logger.d("GeoSabre: redeploy start")
        deployer.redeploy()
        Logger.d("GeoSabre: redeploy done")
    }

    /**
     * Handles a state transition of a triggered fence.
     */
    suspend fun triggered(
        fenceTag: String, fenceId: String, previousState: FenceState?,
        newState: FenceState, triggeredTimeMs: Long
    ) {
        // This reserved tag and id pair marks the master fence, whose transitions never reach the
        // per-tag handlers.
        if (fenceTag == "geo-sabre" && fenceId == "master-fence") {
            // master fence
            Logger.d("GeoSabre: master fence triggered with $previousState -> $newState")
            // Only leaving the master fence redeploys; entering it just logs.
            if (newState == FenceState.OUT) {
                deployer.redeploy()
            }
            Logger.d("GeoSabre: redeploy finished?")
        } else {
            Logger.d("GeoSabre: triggered $fenceTag/$fenceId, $previousState -> $newState")
            // Pairs the previous and new states. For example, null to IN, the first report while
            // already inside, is handled like OUT to IN. Pairs such as IN to IN fall to the else
            // branch.
            when (previousState to newState) {
                null to FenceState.OUT -> handleSetupExit(fenceTag, fenceId)
                null to FenceState.IN -> handleEnter(fenceTag, fenceId, triggeredTimeMs)
                FenceState.OUT to FenceState.IN -> handleEnter(fenceTag, fenceId, triggeredTimeMs)
                FenceState.IN to FenceState.OUT -> handleExit(fenceTag, fenceId, triggeredTimeMs)
                else -> Logger.e(
                    IllegalStateException("unexpected state transition $previousState -> $newState"),
                    "GeoSabre: Unexpected state transition"
                )
            }
        }
    }

    /**
     * Clears the enter timestamp for an exit reported without a previous state.
     */
    private suspend fun handleSetupExit(fenceTag: String, fenceId: String) {
        // An exit with no previous state means the fence started outside, so any stale enter
        // timestamp is cleared and no handler is called.
        persistence.writeLastEnterTimestamp(fenceTag, fenceId, null)
    }

    /**
     * Handles a fence enter event.
     */
    private suspend fun handleEnter(
        fenceTag: String, fenceId: String,
        triggeredTimeMs: Long
    ) {
        // The timestamp is written before the fence is loaded, so it is kept even when the fence
        // is unknown or no handler exists.
        persistence.writeLastEnterTimestamp(fenceTag, fenceId, triggeredTimeMs)
        val (fence, fenceParams) = persistence.loadFence(fenceTag, fenceId)
            ?: return Logger.d("GeoSabre: Triggered unknown fence with $fenceTag - $fenceId")
        val fenceInteraction = fenceInteractionDispatcher?.create(fenceTag)
            ?: return Logger.e(
                IllegalStateException("no handler defined"),
                "GeoSabre: Handler not registered for tag $fenceTag"
            )

        fenceInteraction.dwell(fence, fenceParams, triggeredTimeMs)
    }

    /**
     * Handles a fence exit event.
     */
    private suspend fun handleExit(
        fenceTag: String, fenceId: String, exitTimeMs: Long
    ) {
        // Without a stored enter time, the exit is dropped and no handler runs.
        val enterTimestamp = persistence.readLastEnterTimestamp(fenceTag, fenceId)
                ?: return Logger.e(
                        IllegalStateException("enter timestamp missing"),
                        "GeoSabre: Fence exited, but no enter timestamp found"
                )
        // The timestamp is cleared before the fence is loaded, so a repeated IN to OUT for the
        // same fence finds none and is logged as an error.
        persistence.writeLastEnterTimestamp(fenceTag, fenceId, null)
        // load fence
        val (fence, fenceParams) = persistence.loadFence(fenceTag, fenceId)
            ?: return Logger.d("GeoSabre: Triggered unknown fence with $fenceTag - $fenceId")
        // call fence interaction
        val interaction = fenceInteractionDispatcher?.create(fenceTag)
                ?: return Logger.e(
                        IllegalStateException("no handler defined"),
                        "GeoSabre: Handler not registered for tag $fenceTag"
                )
        // The handler receives both ends of the stay; for example, enter 1000 and exit 61000 span
        // 60000 ms.
        interaction.exit(fence, fenceParams, enterTimestamp, exitTimeMs)
    }

    companion object {
        private const val LOG_TAG = "GeoSabre"

        @Volatile
        private var instance: GeoSabre? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked check skip synchronization
         * once the instance is set, and the second check inside the lock stops two threads from
         * each creating one. Only the context from the first call is kept.
         */
        fun getInstance(context: Context): GeoSabre {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = GeoSabre(context)
                }
            }
            return instance!!
        }
    }

}
