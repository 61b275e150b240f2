/*
 * A fixed set of phases a sync direction can be in, each a singleton carrying a short name that
 * toString wraps.
 */
package syncer

sealed class SyncJobPhase(val name: String) {
    override fun toString(): String = "SyncJobPhase($name)"

    object SyncJobPhaseScheduled : SyncJobPhase("scheduled")
    object SyncJobPhaseRunning : SyncJobPhase("running")
    object SyncJobPhaseFinishedSuccessful : SyncJobPhase("finished_successful")
    object SyncJobPhaseFinishedWithError : SyncJobPhase("finished_with_error")
    object SyncJobPhaseUnknown : SyncJobPhase("unknown")
}
