/*
 * Pairs the up-sync and down-sync phase of one sync job.
 */
package de.belnoza.syncsdk.syncer

data class SyncJobState internal constructor(
        val up: SyncJobPhase,
        val down: SyncJobPhase
)
