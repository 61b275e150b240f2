package de.belnoza.pay.ui.settings.online

import app.asset.LocalizedText
import de.belnoza.belnoza.pay.R
import ui.mvi.UiState

/**
 * The card number for paying online: loading, the card's image with its number, or no card to show.
 */
sealed class ShowCardNumberUiState(val onFxRateCalculatorClick: () -> Unit) : UiState() {

    abstract fun label(): LocalizedText

    class Loading(onFxRateCalculatorClick: () -> Unit) : ShowCardNumberUiState(onFxRateCalculatorClick) {
        override fun label() = LocalizedText.ResourceText(R.string.pay_settings_card_number_description)
    }

    /** [image] is the card's number as printed on it. */
    class Available(val image: String, onFxRateCalculatorClick: () -> Unit) : ShowCardNumberUiState(onFxRateCalculatorClick) {
        override fun label() = LocalizedText.ResourceText(R.string.pay_settings_card_number_description)
    }

    class NotAvailable(onFxRateCalculatorClick: () -> Unit) : ShowCardNumberUiState(onFxRateCalculatorClick) {
        override fun label() = LocalizedText.ResourceText(R.string.pay_settings_card_number_not_available)
    }
}
