package state

import ui.mvi.UiState

/** The top-up methods of the sign-up: the funding card always, bank transfer and Google Pay where offered. */
data class MethodSelectionState(
    val fundingItem: CardItemState,
    val bankTransferItem: CardItemState?,
    val googlePayItem: CardItemState?,
    val onConfirmClicked: () -> Unit
) : UiState()
