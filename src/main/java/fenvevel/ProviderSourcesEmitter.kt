/*
 * Calls the callback once with ProviderSources; ProviderSourcesQuery hands it to notifyQueries.
 */
package fenvevel

object ProviderSourcesEmitter : ((String) -> Unit) -> Unit by {
    emit -> emit("ProviderSources")
}
