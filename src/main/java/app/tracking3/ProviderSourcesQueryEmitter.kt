/*
 * Passes "ProviderSources" to emit once, the same name ProviderSourcesEmitter gives.
 */
package app.tracking3

internal object ProviderSourcesQueryEmitter : (((String) -> Unit) -> Unit) {
  override operator fun invoke(emit: (String) -> Unit) {
    emit("ProviderSources")
  }
}
