package fxrates

import java.math.BigDecimal
import ui.mvi.UiState

/**
 * The foreign exchange rates of the payment card: how much of each currency one unit of the card's
 * currency buys ([rates], null when the pay backend has none), and the currency chosen to calculate in.
 */
data class FxRatesState(
    val cardCurrency: String,
    val rates: Map<String, BigDecimal>?,
    val selectedCurrency: String?
) : UiState()
