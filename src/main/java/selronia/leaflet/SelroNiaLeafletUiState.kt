/*
 * Holds one screen state for a leaflet story: the offer, its prefetch URLs, the current page index
 * and that page.
 */
package selronia.leaflet

import app.base.UiState
import app.card.content.CardContent
import app.model.LeafletOfferPage

data class SelroNiaLeafletUiState(
    val offer: CardContent.Leaflet,
    val preFetchImageUrls: List<String>,
    val pageIndex: Int,
    val currentOfferPage: LeafletOfferPage,
) : UiState()
