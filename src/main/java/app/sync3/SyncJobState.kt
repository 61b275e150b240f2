package app.sync3

/*
* the phase of a sync job in the up and down direction
* */
data class SyncJobState(
    val up: SyncJobPhase,
    val down: SyncJobPhase
)
