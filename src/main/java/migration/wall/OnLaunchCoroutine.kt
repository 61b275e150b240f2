/*
 * Returns a suspend block that loads the blocking state and then reports a card-displayed event
 * carrying all three arguments.
 */
package migration.wall

import analytics.events.CardDisplayedEvent2
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel

fun RenviZaViewModel.onLaunchCoroutine(
    wallState: CardImage,
    allowDismiss: Boolean,
    config: DisplaySource
) = suspend {
    renviZaService.loadBlockingState()
    analytics.report(CardDisplayedEvent2(wallState, allowDismiss, config))
}
