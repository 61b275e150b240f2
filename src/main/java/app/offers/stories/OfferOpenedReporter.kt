/*
 * When a story offer opens, tracks an opened event flagged with whether the offer is inactive,
 * then records the open through the gallery's service.
 */
package app.offers.stories

import app.analytics.events.OfferOpenedEvent
import app.offer.model.Offer
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel

class OfferOpenedReporter(
    private val galleryViewModel: SelroNiaGalleryViewModel
) {
    suspend operator fun invoke(item: Offer) {
        galleryViewModel.analytics.track(OfferOpenedEvent(item, galleryViewModel.storyContext, !item.isActive))
        galleryViewModel.selroNiaService.recordOpened(item)
    }
}
