/*
 * Gallery state: the ordered offer stories and the index of the current one.
 */
package app.offers.stories

import app.offer.model.Offer
import ui.mvi.UiState

data class SelroNiaGalleryUiState(
    val currentSelroNiaIndex: Int,
    val orderedOfferStories: List<Offer>
) : UiState()
