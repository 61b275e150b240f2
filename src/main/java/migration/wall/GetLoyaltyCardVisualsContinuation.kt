/*
 * Fetches all loyalty cards once, keeps at most the first eight, and loads each card provider's
 * logo concurrently in the given scope, with results kept in card order.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.reactive.awaitFirst

internal object GetLoyaltyCardVisualsContinuation {
    suspend fun run(
        viewModel: RenviZaViewModel,
        scope: CoroutineScope,
    ): List<BitmapWithContentDescriptor?> {
        val prideRel = viewModel.loyaltyCardService.getAllCards().awaitFirst()
        // A list shorter than eight keeps every card, and awaitAll rethrows the first failed logo
        // load.
        return prideRel.take(8).map { card ->
            scope.async {
                viewModel.logoService.load(card.provider).awaitFirst()
            }
        }.awaitAll()
    }
}
