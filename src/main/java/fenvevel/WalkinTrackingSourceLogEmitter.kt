/*
 * Calls the callback once with WalkinTrackingSource, the same name WalkinTrackingSourceEmitter
 * emits.
 */
package fenvevel

public object WalkinTrackingSourceLogEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("WalkinTrackingSource")
}
