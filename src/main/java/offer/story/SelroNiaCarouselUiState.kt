/*
 * Snapshot the carousel view renders: the offer, the current page and its index, plus image URLs
 * near that page to prefetch.
 */
package offer.story

import app.base.UiState
import app.card.content.CardContent
import app.model.RenroNiaPage

data class SelroNiaCarouselUiState(
    val offer: CardContent.Carousel,
    val preFetchImageUrls: List<String>,
    val pageIndex: Int,
    val currentOfferPage: RenroNiaPage
) : UiState()
