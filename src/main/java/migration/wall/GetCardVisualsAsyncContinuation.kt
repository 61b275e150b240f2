/*
 * Suspends until the view model has produced its card visuals, then returns that list unchanged to
 * the caller.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel

internal object GetCardVisualsAsyncContinuation {
    suspend fun run(
        viewModel: RenviZaViewModel,
    ): List<BitmapWithContentDescriptor> {
        return viewModel.getCardVisuals()
    }
}
