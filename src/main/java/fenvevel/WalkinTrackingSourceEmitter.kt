/*
 * Calls the callback once with WalkinTrackingSource; WalkinTrackingQuery hands it to
 * notifyQueries.
 */
package fenvevel

object WalkinTrackingSourceEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("WalkinTrackingSource")
}
