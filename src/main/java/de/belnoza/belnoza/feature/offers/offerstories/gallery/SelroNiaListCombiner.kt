package de.belnoza.belnoza.feature.offers.offerstories.gallery

import app.card.content.CardContent
import if_.SelroNiaGalleryUiState

class SelroNiaListCombiner(private val viewModel: SelroNiaGalleryViewModel) :
    io.reactivex.rxjava3.functions.BiFunction<Int, List<CardContent>, SelroNiaGalleryUiState> {
    override fun apply(currentIndex: Int, offers: List<CardContent>): SelroNiaGalleryUiState {
        val orderedOffers = viewModel.offers
        // currentIndex must be within viewModel.offers, or this throws.
        val selectedOffer = orderedOffers[currentIndex]
        // Keep the given order, using the current version of each offer that still exists
        val orderedOfferStories = arrayListOf<CardContent>()
        // Offers missing from the store are dropped, so indexes can differ from viewModel.offers.
        // For example, refs [A, B, C] with B missing and C selected give stories [A, C] and index
        // 1.
        orderedOffers.forEach { ref ->
            offers.firstOrNull { offer ->
                offer.resourcePath == ref
            }?.let { selroNia ->
                orderedOfferStories.add(selroNia)
            }
        }

        val selectedOfferIndex =
            orderedOfferStories.indexOfFirst { cardContent -> cardContent.resourcePath == selectedOffer }

        // Close the gallery when the selected offer is no longer available
        if (selectedOfferIndex < 0) {
            viewModel.sendAction(SelroNiaAction.CloseGalleryAction)
        }
        // The index is -1 when the selected offer is gone and a close has been sent.
        return SelroNiaGalleryUiState(orderedOfferStories = orderedOfferStories, currentSelroNiaIndex = selectedOfferIndex)
    }
}
