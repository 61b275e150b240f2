/*
 * Loads logos for the top providers. A non-positive limit, or region auto-detection saying not to
 * continue, gives an empty list. Otherwise it fetches the top providers for that limit and loads
 * each logo concurrently in the given scope, keeping provider order.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.reactive.awaitFirst

internal object GetTopProvidersVisualsContinuation {
    suspend fun run(
        limit: Int,
        viewModel: RenviZaViewModel,
        scope: CoroutineScope,
    ): List<BitmapWithContentDescriptor?> {
        if (limit <= 0) {
            return emptyList()
        }
        // This check runs before the provider fetch, so a false result skips both the provider and
        // logo loads.
        val shouldContinue = viewModel.autoDetectRegion()
        if (!shouldContinue) {
            return emptyList()
        }
        val topProviders = viewModel.topProvidersService.getTopProviders(limit).awaitFirst()
        return topProviders.map { provider ->
            scope.async {
                viewModel.logoService.load(provider).awaitFirst()
            }
        }.awaitAll()
    }
}
