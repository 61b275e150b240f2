package de.belnoza.syncsdk.syncer

import de.belnoza.syncsdk.util.Logger

/**
 * Tracker class for the internal state of the Syncer. This class takes the
 * ids of SyncJobs to track in which state they currently are.
 */
internal class SyncJobStateTracker(private val storage: SyncerStorage) {

    /**
     * Loaded once at construction. From then on this in-memory copy is what queries read, and
     * storage is only written to.
     */
    private var state = storage.loadPersistedState()
    private val stateChangedListeners = mutableListOf<((id: SyncJobId) -> Unit)>()

    fun addStateChangedListener(listener: ((id: SyncJobId) -> Unit)) {
        stateChangedListeners.add(listener)
    }

    /**
     * returns the id which should be used for the next scheduled
     * sync job
     */
    fun getNextJobId(): SyncJobId {
        // Up and down share one counter, so an id is unique across both. With nothing persisted
        // both marks are 0 and the first id is 1. The counter only advances once an id is recorded
        // as Scheduled, so two calls without that return the same id.
        val lastId = state.upLastScheduledId.max(state.downLastScheduledId)
        return SyncJobId(lastId.value + 1)
    }

    /**
     * updates the state of the given job id. Automatically persists the new state.
     */
    fun updateUpStateForSyncJob(jobId: SyncJobId, newState: SyncJobPhase) {
        Logger.debug("SyncJobStateTracker", "updated state of job ${jobId.value} ( up ) to $newState")
        // Marks only move forward. An update with an id older than the stored mark leaves that
        // mark unchanged.
        state = when {
            newState == SyncJobPhase.Scheduled -> {
                state.copy(upLastScheduledId = state.upLastScheduledId.max(jobId))
            }
            newState == SyncJobPhase.Running -> {
                state.copy(upLastStartedId = state.upLastStartedId.max(jobId))
            }
            newState == SyncJobPhase.FinishedSuccessful -> {
                state.copy(upLastSuccessfulId = state.upLastSuccessfulId.max(jobId))
            }
            newState == SyncJobPhase.FinishedWithError -> {
                state.copy(upLastFailedId = state.upLastFailedId.max(jobId))
            }
            newState == SyncJobPhase.Unknown -> {
                throw IllegalStateException("Unknown state must not be updated")
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // persist
        storage.persistState(state)
        // Listeners run after the state is replaced, so getJobState inside them already sees the
        // new phase.
        stateChangedListeners.forEach {
            it(jobId)
        }
    }

    /**
     * updates the state of the given job id. Automatically persists the new state.
     */
    fun updateDownStateForSyncJob(jobId: SyncJobId, newState: SyncJobPhase) {
        Logger.debug("SyncJobStateTracker", "updated state of job ${jobId.value} (down) to $newState")
        state = when {
            newState == SyncJobPhase.Scheduled -> {
                state.copy(downLastScheduledId = state.downLastScheduledId.max(jobId))
            }
            newState == SyncJobPhase.Running -> {
                state.copy(downLastStartedId = state.downLastStartedId.max(jobId))
            }
            newState == SyncJobPhase.FinishedSuccessful -> {
                state.copy(downLastSuccessfulId = state.downLastSuccessfulId.max(jobId))
            }
            newState == SyncJobPhase.FinishedWithError -> {
                state.copy(downLastFailedId = state.downLastFailedId.max(jobId))
            }
            newState == SyncJobPhase.Unknown -> {
                throw IllegalStateException("Unknown state must not be updated")
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // persist
        storage.persistState(state)
        stateChangedListeners.forEach {
            it(jobId)
        }
    }

    /**
     * returns the state of the given job id
     */
    fun getJobState(jobId: SyncJobId): SyncJobState {
        return SyncJobState(
                up = getUpJobState(jobId),
                down = getDownJobState(jobId)
        )
    }

    /**
     * get the state of the given job id for the up sync. returns Unknown if the state
     * is unknown
     */
    private fun getUpJobState(id: SyncJobId): SyncJobPhase {
        // Order matters: marks are checked from most to least final, so any id at or below the
        // last successful one reports success. Example: successful 5, failed 7, started 8,
        // scheduled 9 gives 4 → FinishedSuccessful, 6 → FinishedWithError, 8 → Running, 9 →
        // Scheduled, 10 → Unknown.
        return when {
            id <= state.upLastSuccessfulId -> SyncJobPhase.FinishedSuccessful
            id <= state.upLastFailedId -> SyncJobPhase.FinishedWithError
            id <= state.upLastStartedId -> SyncJobPhase.Running
            id <= state.upLastScheduledId -> SyncJobPhase.Scheduled
            else -> SyncJobPhase.Unknown
        }
    }

    /**
     * get the state of the given job id for the down sync. returns Unknown if the state
     * is unknown
     */
    private fun getDownJobState(id: SyncJobId): SyncJobPhase {
        // Same precedence as getUpJobState.
        return when {
            id <= state.downLastSuccessfulId -> SyncJobPhase.FinishedSuccessful
            id <= state.downLastFailedId -> SyncJobPhase.FinishedWithError
            id <= state.downLastStartedId -> SyncJobPhase.Running
            id <= state.downLastScheduledId -> SyncJobPhase.Scheduled
            else -> SyncJobPhase.Unknown
        }
    }

    //==============================================================================================
    // region helper methods
    //==============================================================================================

    private fun SyncJobId.max(l: SyncJobId) = if (this.value > l.value) this else l

    //==============================================================================================
    // endregion
    //==============================================================================================

}
