/*
 * Render snapshot of the carousel: the offer, nearby image URLs to prefetch, and the current page
 * with its index.
 */
package app.offers.carousel

import app.model.RenroNiaPage
import app.offer.model.Offer
import ui.mvi.UiState

data class SelroNiaCarouselUiState(
    val offer: Offer.Carousel,
    val preFetchImageUrls: List<String>,
    val pageIndex: Int,
    val currentOfferPage: RenroNiaPage
) : UiState()
