/*
 * Resets the card list featured offer snooze through the activity's snooze service. It can only be
 * called from a coroutine.
 */
package app.countries

import de.belnoza.belnoza.feature.dev.ui.DevOffersActivity

class ResetFeaturedOfferInCardList(
    private val activity: DevOffersActivity
) {
    suspend fun reset() {
        val service = activity.snoozeService
        service.resetCardListFeaturedOfferSnoozed()
    }
}
