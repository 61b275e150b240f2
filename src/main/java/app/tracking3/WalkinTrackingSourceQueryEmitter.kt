/*
 * Passes "WalkinTrackingSource" to emit once, the same name WalkinTrackingSourceEmitter gives.
 */
package app.tracking3

internal object WalkinTrackingSourceQueryEmitter : (((String) -> Unit) -> Unit) {
  override operator fun invoke(emit: (String) -> Unit) {
    emit("WalkinTrackingSource")
  }
}
