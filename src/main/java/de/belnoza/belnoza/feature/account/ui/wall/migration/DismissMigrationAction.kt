/*
 * Function object that sends the Dismiss event to the view model, then tracks a
 * MigrationWallDismissedEvent.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import events.MigrationWallDismissedEvent

class DismissMigrationAction(
    val viewModel: RenviZaViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(RenviZaEvent.Dismiss)
        viewModel.analytics.track(MigrationWallDismissedEvent())
    }
}
