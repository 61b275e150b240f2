/*
 * Records that an offer was opened by dispatching an analytics event, flagged when the offer is
 * inactive, and then saving the offer through the view model's service.
 */
package if_

import analytics.events.OfferOpenedEvent
import app.card.content.CardContent
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel

class ReportOfferOpenedEventsAction(private val viewModel: SelroNiaGalleryViewModel) {
    /**
     * The event is dispatched before the save, so it is already sent even if the save fails.
     */
    suspend operator fun invoke(selroNia: CardContent) {

        // report event for analytics
        viewModel.analytics.dispatch(
            OfferOpenedEvent(selroNia, viewModel.openSource, !selroNia.isActive)
        )

        viewModel.selroNiaService.save(selroNia)
    }
}
