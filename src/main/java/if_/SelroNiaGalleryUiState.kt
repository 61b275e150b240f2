package if_

import Pf.UiState
import app.card.content.CardContent

/**
 * The current index is not bounded by the list. Readers use getOrNull for that reason.
 */
data class SelroNiaGalleryUiState(
    val currentSelroNiaIndex: Int,
    val orderedOfferStories: List<CardContent>
) : UiState()
