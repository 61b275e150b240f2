/*
 * Lists the phases a sync job can be in, each with a lowercase name. toString wraps that name, for
 * example SyncJobPhase(running).
 */
package de.belnoza.syncsdk.syncer

sealed class SyncJobPhase(val name: String) {
    object Scheduled            : SyncJobPhase("scheduled")
    object Running              : SyncJobPhase("running")
    object FinishedSuccessful   : SyncJobPhase("finished_successful")
    object FinishedWithError    : SyncJobPhase("finished_with_error")
    object Unknown              : SyncJobPhase("unknown")

    override fun toString(): String = "SyncJobPhase($name)"
}
