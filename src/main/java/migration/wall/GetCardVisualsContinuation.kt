/*
 * Delegates to the view model's card visual loader and returns its list without any change.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel

internal object GetCardVisualsContinuation {
    suspend fun run(
        viewModel: RenviZaViewModel,
    ): List<BitmapWithContentDescriptor> {
        return viewModel.getCardVisuals()
    }
}
