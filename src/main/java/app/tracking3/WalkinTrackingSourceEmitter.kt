/*
 * Passes the single name "WalkinTrackingSource" to emit once per call.
 */
package app.tracking3

internal object WalkinTrackingSourceEmitter : (((String) -> Unit) -> Unit) {
  override operator fun invoke(emit: (String) -> Unit) {
    emit("WalkinTrackingSource")
  }
}
