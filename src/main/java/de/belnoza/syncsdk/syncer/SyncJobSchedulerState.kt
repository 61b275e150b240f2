package de.belnoza.syncsdk.syncer

/**
 * This state represents the complete internal state of the syncer.
 * It contains the values of the latest job ids for each state of
 * the syncer for the up and down sync
 */
internal data class SyncJobSchedulerState(
        val upLastScheduledId: SyncJobId,
        val upLastStartedId: SyncJobId,
        val upLastSuccessfulId: SyncJobId,
        val upLastFailedId: SyncJobId,
        val downLastScheduledId: SyncJobId,
        val downLastStartedId: SyncJobId,
        val downLastSuccessfulId: SyncJobId,
        val downLastFailedId: SyncJobId
)
