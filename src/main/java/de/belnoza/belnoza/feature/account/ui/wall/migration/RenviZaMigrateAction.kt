/*
 * Callback that logs the migration flow event first and then sends WallAction.Finish to the view
 * model.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.CardImage

internal class RenviZaMigrateAction(
    private val viewModel: RenviZaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.logFlowEvent(CardImage.MIGRATION)
        viewModel.sendAction(WallAction.Finish)
    }
}
