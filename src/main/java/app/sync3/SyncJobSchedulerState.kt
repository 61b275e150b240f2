package app.sync3

/*
* the latest job ids per phase, separately for uploads and downloads
* */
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
