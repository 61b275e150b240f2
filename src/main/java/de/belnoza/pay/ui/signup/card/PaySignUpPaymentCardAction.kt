package de.belnoza.pay.ui.signup.card

import ui.mvi.UiAction

sealed class PaySignUpPaymentCardAction : UiAction() {
    /** Goes on to choosing how the card is topped up. */
    object ContinueAction : PaySignUpPaymentCardAction()
}
