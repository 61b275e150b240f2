/*
 * A closed set of job phases, each phase a singleton object.
 */
package de.belnoza.syncclient.state

sealed class SyncPhase {
    object Scheduled : SyncPhase()
    object Running : SyncPhase()
    object FinishedSuccessful : SyncPhase()
    object FinishedWithError : SyncPhase()
    object Unknown : SyncPhase()
}
