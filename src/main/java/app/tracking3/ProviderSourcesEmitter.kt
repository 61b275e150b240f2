/*
 * Passes the single name "ProviderSources" to emit once per call.
 */
package app.tracking3

internal object ProviderSourcesEmitter : (((String) -> Unit) -> Unit) {
  override operator fun invoke(emit: (String) -> Unit) {
    emit("ProviderSources")
  }
}
