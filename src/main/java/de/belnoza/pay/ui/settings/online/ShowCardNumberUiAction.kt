package de.belnoza.pay.ui.settings.online

import ui.mvi.UiAction

/**
 * What the card number screen asks its activity to do.
 */
sealed class ShowCardNumberUiAction : UiAction() {
    object OpenFxRates : ShowCardNumberUiAction()
}
