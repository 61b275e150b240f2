package de.belnoza.pay.ui.signup.card

import ui.mvi.UiState

/** The card as it will be: the holder's name and the balance; [onContinueClicked] goes on to the top-up method. */
data class PaySignUpPaymentCardState(
    val firstName: String?,
    val lastName: String?,
    val balance: String?,
    val onContinueClicked: () -> Unit
) : UiState()
