/*
 * Asks the view model's service to update its blocking state; the object is file-private.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel

/**
 * Continuation for migrate.
 */
private object MigrateContinuation {
    suspend fun run(viewModel: RenviZaViewModel) {
        viewModel.renviZaService.updateBlockingState()
    }
}
