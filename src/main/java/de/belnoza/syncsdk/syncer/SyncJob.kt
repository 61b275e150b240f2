/*
 * Describes one sync run by its id and by whether it uploads, downloads or does both.
 */
package de.belnoza.syncsdk.syncer

data class SyncJob(
        val id: SyncJobId,
        val up: Boolean,
        val down: Boolean
)
