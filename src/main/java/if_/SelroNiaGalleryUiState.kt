/*
 * Gallery UI state, holding the stories in display order plus the index of the one shown.
 */
package if_

import app.base.UiState
import app.card.content.CardContent

data class SelroNiaGalleryUiState(
    val currentSelroNiaIndex: Int,
    val orderedOfferStories: List<CardContent>
) : UiState()
