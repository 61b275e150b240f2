/*
 * Lists the states the claim screen can take: loading, the claimable card, and outcomes after
 * claiming or removal. Outcome states pair an Int with a click callback for a button that is
 * optional in some states and required in others.
 */
package de.belnoza.ui.giftcards.claim

import android.graphics.Bitmap

import de.belnoza.belnoza.R

import ui.mvi.BoundedUiIntent
import ui.mvi.UiState

sealed class ClaimViewState : UiState() {

    object Loading : ClaimViewState()

    /**
     * When colorOnPrimary is null, ClaimableContent falls back to the theme tone colour for both
     * the watermark and the value text.
     */
    data class ShowClaimableScreen(
        val onClaimClicked: BoundedUiIntent<ClaimAction>?,
        val colorPrimary: Int,
        val colorOnPrimary: Int?,
        val value: String,
        val logo: Bitmap?,
        val message: String?,
    ) : ClaimViewState()

    data class ReadySoon(
        val message: Int = R.string.gift_card_claim_ready_soon,
        val onButtonClicked: Pair<Int, () -> Unit>? = null,
    ) : ClaimViewState()

    data class Success(
        val message: Int = R.string.gift_card_claim_ready_soon,
        val onButtonClicked: Pair<Int, () -> Unit>?,
    ) : ClaimViewState()

    data class Failure(
        val message: Int,
        val onButtonClicked: Pair<Int, () -> Unit>,
    ) : ClaimViewState()

    data class Claimed(
        val onButtonClicked: Pair<Int, () -> Unit>,
    ) : ClaimViewState()

    data class Removed(
        val onButtonClicked: Pair<Int, () -> Unit>? = null,
    ) : ClaimViewState()
}
