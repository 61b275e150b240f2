package syncer

/**
 * Holds, for both up and down syncing, the latest job id seen in each phase.
 */
data class SyncJobSchedulerState(
    val upLastScheduledId: SyncJobId,
    val upLastStartedId: SyncJobId,
    val upLastSuccessfulId: SyncJobId,
    val upLastFailedId: SyncJobId,
    val downLastScheduledId: SyncJobId,
    val downLastStartedId: SyncJobId,
    val downLastSuccessfulId: SyncJobId,
    val downLastFailedId: SyncJobId
)
