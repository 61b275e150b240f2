/*
 * Holds one phase for up and one for down.
 */
package de.belnoza.syncclient.state

data class SyncState(val up: SyncPhase, val down: SyncPhase) {
    override fun toString(): String = "SyncState(up=$up, down=$down)"
}
