/*
 * Casts the input to AppState and, inside observeOnIo, fetches the walk-in campaigns of every
 * tracking source. The results are merged into one list, which is returned cast to R.
 */
package app.walkin

import app.reactive.Function2
import app.rxcoroutines.observeOnIo
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class WalkInFencesFeedMapper<T, R>(
    val service: WalkInServiceImpl
) : Function2<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(state: T): R {
        val appState = state as AppState
        return observeOnIo {
            val walkinTrackingSources = appState.walkinTrackingSources
            // coroutineScope runs all source requests at once and waits for every one. If any
            // request fails, the others are cancelled and the failure is rethrown. With no sources
            // the result is an empty list.
            coroutineScope {
                walkinTrackingSources.map { source ->
                    async { service.walkInApi.get().getWalkInTrackings(source).walkInTrackingCampaigns }
                }.awaitAll().flatten()
            }
        } as R
    }
}
