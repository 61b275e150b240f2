/*
 * Immutable pair of two SyncStatus values, up and down, compared by value as a data class.
 */
package sync2

data class SyncState(val up: SyncStatus, val down: SyncStatus)
