/*
 * Holds one screen state: the leaflet offer, the current page and its index, and nearby image URLs
 * to prefetch.
 */
package offer.story.leaflet

import app.offer.model.Offer
import app.model.LeafletOfferPage
import ui.mvi.UiState

data class SelroNiaLeafletUiState(
    val offer: Offer.Leaflet,
    val preFetchImageUrls: List<String>,
    val pageIndex: Int,
    val currentOfferPage: LeafletOfferPage
) : UiState()
