/*
 * Pairs the current phase of a job's up and down sync.
 */
package syncer

data class SyncJobState(val up: SyncJobPhase, val down: SyncJobPhase)
