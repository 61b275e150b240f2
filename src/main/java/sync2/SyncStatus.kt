/*
 * Closed set of five singleton states, so when-expressions over SyncStatus can be exhaustive
 * without an else branch.
 */
package sync2

sealed class SyncStatus {
    object Pending: SyncStatus()
    object Idle: SyncStatus()
    object Syncing: SyncStatus()
    object Done: SyncStatus()
    object Failed: SyncStatus()
}
