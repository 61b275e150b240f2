package de.belnoza.pay.ui.autotopup

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiState

/** One of four toggle buttons: its label, whether it is checked, and what choosing it does. */
data class ToggleOption(val value: String, val selected: Boolean, val onSelected: () -> Unit)

/** A group of four toggle buttons. */
data class ToggleOptions(val button1st: ToggleOption, val button2nd: ToggleOption, val button3rd: ToggleOption, val button4th: ToggleOption)

/**
 * The automatic top-up of the payment card: tops the card up by an amount from a funding card
 * whenever the balance falls below a threshold. [Enabled], [Disabled] and [Failed] carry what
 * confirming their message does ([error] closes the screen).
 */
sealed class PaymentAutoTopUpState : UiState() {
    object Loading : PaymentAutoTopUpState()
    data class Authenticate(val html: String) : PaymentAutoTopUpState()
    data class Enabled(val error: () -> Unit) : PaymentAutoTopUpState()
    data class Disabled(val error: () -> Unit) : PaymentAutoTopUpState()
    data class Failed(val error: () -> Unit) : PaymentAutoTopUpState()
    data class Content(
        val disableAutoTopUp: (() -> Unit)?,
        val fundingSource: ResourcePath?,
        val balanceThresholds: ToggleOptions,
        val topUpAmounts: ToggleOptions,
        val saveTopUp: (() -> Unit)?,
        val saveTopUpText: String
    ) : PaymentAutoTopUpState()
    object Finished : PaymentAutoTopUpState()
}
