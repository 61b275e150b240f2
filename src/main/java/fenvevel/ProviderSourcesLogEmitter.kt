/*
 * Calls the callback once with ProviderSources, just as ProviderSourcesEmitter does.
 */
package fenvevel

object ProviderSourcesLogEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("ProviderSources")
}
