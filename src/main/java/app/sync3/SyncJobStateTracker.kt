/*
 * Tracks, for each direction, the highest job id that has reached each phase, starting from ids
 * persisted in SyncPrefs. Each update raises only the field for the reported phase and never
 * lowers it. It then saves the whole state and calls every listener with the job id. Passing the
 * Unknown phase throws before anything is saved or any listener is notified.
 */
package app.sync3

import logging.Logger

/*
* keeps the latest job ids per phase, persists them and notifies the listeners
* whenever the state of a job changes
* */

class SyncJobStateTracker(val store: SyncPrefs) {
    /**
     * Read once at construction; each field reads its own preference key, and a missing key yields
     * id 0.
     */
    var state = SyncJobSchedulerState(
        upLastScheduledId = SyncJobId(
            store.preferences.getLong(
                store.lastScheduledUpKey, 0
            )
        ),
        upLastStartedId = SyncJobId(
            store.preferences.getLong(
                store.lastStartedUpKey, 0
            )
        ),
        upLastSuccessfulId = SyncJobId(
            store.preferences.getLong(
                store.lastSuccessfulUpKey, 0
            )
        ),
        upLastFailedId = SyncJobId(
            store.preferences.getLong(
                store.lastFailedUpKey, 0
            )
        ),
        downLastScheduledId = SyncJobId(
            store.preferences.getLong(
                store.lastScheduledDownKey, 0
            )
        ),
        downLastStartedId = SyncJobId(
            store.preferences.getLong(
                store.lastStartedDownKey, 0
            )
        ),
        downLastSuccessfulId = SyncJobId(
            store.preferences.getLong(
                store.lastSuccessfulDownKey, 0
            )
        ),
        downLastFailedId = SyncJobId(
            store.preferences.getLong(
                store.lastFailedDownKey, 0
            )
        )
    )

    /**
     * Called synchronously, in registration order, after each update is saved; each receives the
     * job id passed in, not the resulting state.
     */
    val listeners = mutableListOf<(SyncJobId) -> Unit>()

    /**
     * For example, with current 7 and candidate 5 the result stays 7, so a late report for an
     * older job leaves the field unchanged.
     */
    companion object {
        /*
        * returns the job id with the higher value, the candidate on a tie
        * */
        private fun maxJobId(current: SyncJobId, candidate: SyncJobId) =
            if (current.value <= candidate.value) candidate else current
    }

    fun updateDownState(jobId: SyncJobId, jobState: SyncJobPhase) {
        Logger.log("Sync/SyncJobStateTracker: " +
                "updated state of job ${jobId.value} (down) to $jobState")
        // Phases are recorded independently, so marking a job FinishedSuccessfully does not touch
        // its scheduled or started ids.
        state = when (jobState) {
            SyncJobPhase.Scheduled -> {
                state.copy(
                    downLastScheduledId =
                    maxJobId(state.downLastScheduledId, jobId)
                )
            }
            SyncJobPhase.Running -> {
                state.copy(
                    downLastStartedId =
                    maxJobId(state.downLastStartedId, jobId)
                )
            }
            SyncJobPhase.FinishedSuccessfully -> {
                state.copy(
                    downLastSuccessfulId =
                    maxJobId(state.downLastSuccessfulId, jobId)
                )
            }
            SyncJobPhase.FinishedWithError -> {
                state.copy(
                    downLastFailedId =
                    maxJobId(state.downLastFailedId, jobId)
                )
            }
            SyncJobPhase.Unknown -> {
                // Throwing here skips both the save and the listener calls.
                throw IllegalStateException("Unknown state must not be updated")
            }
        }
        // Saves the full state, not just the changed field, on every update.
        store.saveTimestamps(state)
        listeners.forEach {
            it(jobId)
        }
    }

    fun updateUpState(jobId: SyncJobId, jobState: SyncJobPhase) {
        // Logged before the phase is checked, so an Unknown update is still logged before it
        // throws.
        Logger.log("Sync/SyncJobStateTracker: " +
                "updated state of job ${jobId.value} ( up ) to $jobState")
        state = when (jobState) {
            SyncJobPhase.Scheduled -> {
                state.copy(
                    upLastScheduledId =
                    maxJobId(state.upLastScheduledId, jobId)
                )
            }
            SyncJobPhase.Running -> {
                state.copy(
                    upLastStartedId =
                    maxJobId(state.upLastStartedId, jobId)
                )
            }
            SyncJobPhase.FinishedSuccessfully -> {
                state.copy(
                    upLastSuccessfulId =
                    maxJobId(state.upLastSuccessfulId, jobId)
                )
            }
            SyncJobPhase.FinishedWithError -> {
                state.copy(
                    upLastFailedId =
                    maxJobId(state.upLastFailedId, jobId)
                )
            }
            SyncJobPhase.Unknown -> {
                throw IllegalStateException("Unknown state must not be updated")
            }
        }
        store.saveTimestamps(state)

        // Listeners run on the caller's thread after the save; an exception from one stops the
        // remaining listeners.
        listeners.forEach {
            it(jobId)
        }
    }
}
