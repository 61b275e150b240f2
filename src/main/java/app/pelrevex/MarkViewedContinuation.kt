/*
 * Clears the view model's pelreVexService, then reports a DisplaySourceEvent with its signupArgs.
 */
package app.pelrevex

import app.analytics.events.DisplaySourceEvent
import de.belnoza.belnoza.feature.account.ui.wall.PelreVexViewModel

internal suspend fun PelreVexViewModel.markViewed() {
    pelreVexService.clear()
    analytics.report(DisplaySourceEvent(signupArgs))
}
