/*
 * A sync request: its id and which directions, up or down, to run.
 */
package syncer

data class SyncJob(val id: SyncJobId, val up: Boolean = true, val down: Boolean)
