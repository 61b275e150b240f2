package de.belnoza.pay.ui.settings.fx

import ui.mvi.UiAction

/**
 * What the rates screen asks its activity to do: open the choice of country, or close it again.
 */
sealed class FxRatesAction : UiAction() {
    object CountryElectionAction : FxRatesAction()
    object CloseAction : FxRatesAction()
}
