package sync

import syncer.SyncJobPhase

/**
 * Phase of one direction (up or down) of a sync job, as the sync provider reports it.
 */
enum class RoundTripStatus {
    Scheduled,
    Running,
    Success,
    Failure,
    Unknown;

    companion object {
        /**
         * Maps the phase name stored in the sync job row; an unknown or missing name gives Unknown.
         */
        fun fromPhaseName(name: String?): RoundTripStatus = when (name) {
            SyncJobPhase.SyncJobPhaseScheduled.name -> Scheduled
            SyncJobPhase.SyncJobPhaseRunning.name -> Running
            SyncJobPhase.SyncJobPhaseFinishedSuccessful.name -> Success
            SyncJobPhase.SyncJobPhaseFinishedWithError.name -> Failure
            else -> Unknown
        }

        /**
         * Builds the pair of up and down status from the two phase names of a sync job row.
         */
        fun pairOf(up: String?, down: String?): RoundTripPair = Pair(fromPhaseName(up), fromPhaseName(down))
    }
}
