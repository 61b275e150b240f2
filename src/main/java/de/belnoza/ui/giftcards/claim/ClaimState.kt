/*
 * Defines the screens the gift card claim flow can show, each carrying what its view needs: string
 * resource ids for messages and button labels, paired with the callback the button runs.
 */
package de.belnoza.ui.giftcards.claim

import android.graphics.Bitmap
import app.base.BoundedUiIntent
import app.base.UiState
import de.belnoza.R

sealed class ClaimState : UiState() {
    object Empty : ClaimState()

    data class Removed(
        val onButtonClicked: Pair<Int, () -> Unit>,
    ) : ClaimState()

    /**
     * Only this state carries display data; null colors and a null logo are passed on as they
     * arrive, and onClaimClicked may be null.
     */
    data class ShowClaimableScreen(
        val onClaimClicked: BoundedUiIntent<ClaimAction>?,
        val colorPrimary: Int?,
        val colorOnPrimary: Int?,
        val value: String,
        val logo: Bitmap?,
        val message: String?,
    ) : ClaimState()

    data class ReadySoon(
        val message: Int = R.string.do_not_show_message,
        val onButtonClicked: Pair<Int, () -> Unit>? = null,
    ) : ClaimState()

    data class Claimed(
        val onButtonClicked: Pair<Int, () -> Unit>,
    ) : ClaimState()

    data class Success(
        val message: Int = R.string.do_not_show_message,
        val onButtonClicked: Pair<Int, () -> Unit>?,
    ) : ClaimState()

    data class Failure(
        val message: Int,
        val onButtonClicked: Pair<Int, () -> Unit>,
    ) : ClaimState()
}
