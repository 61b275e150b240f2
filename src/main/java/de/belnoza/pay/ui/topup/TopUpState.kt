/*
 * Describes what the top-up screen renders, with the callbacks each state invokes, and the top-up
 * methods a selection can name. The card and Google Pay states carry the editable amount and an
 * optional confirm action. The bank transfer state carries the account details to copy.
 */
package de.belnoza.pay.ui.topup

import banktransfer.BankTransferUiModel
import money.TopUpMoney
import ui.mvi.UiState

/** How the top-up screen looks: the selected top-up method, or none. */
sealed class TopUpState : UiState() {

    data class NoMethodSelected(val onSelectMethod: () -> Unit) : TopUpState()

    data class CardSelected(
        val selectedMethod: TopUpMethod.Card,
        val topUpMoney: TopUpMoney,
        val onAmountChanged: (String) -> Unit,
        val onConfirm: (() -> Unit)?,
        val onEditMethodSelection: () -> Unit,
    ) : TopUpState()

    data class BankTransferSelected(
        val selectedMethod: TopUpMethod.BankTransfer,
        val bankTransferUiModel: BankTransferUiModel,
        val onEditMethodSelection: () -> Unit,
    ) : TopUpState()

    sealed class GooglePay : TopUpState() {
        data class Selected(
            val selectedMethod: TopUpMethod.GooglePay,
            val topUpMoney: TopUpMoney,
            val onAmountChanged: (String) -> Unit,
            val onConfirm: (() -> Unit)?,
            val onEditPaymentMethodSelection: () -> Unit,
        ) : GooglePay()

        object Loading : GooglePay()

        /**
         * Its retry callback returns to the Google Pay selection.
         */
        data class Failed(val onRetryButtonClick: () -> Unit) : GooglePay()
    }
}

/** A way to top up: a funding card, the account's bank account (by transfer) or Google Pay. */
sealed class TopUpMethod {
    /**
     * This value is compared against the shared selected path to decide which method is shown.
     * Google Pay's value is a fixed key.
     */
    abstract val path: String

    data class Card(override val path: String, val title: String, val subtitle: String?) : TopUpMethod()
    data class BankTransfer(override val path: String) : TopUpMethod()
    object GooglePay : TopUpMethod() {
        override val path = "google_pay"
    }
}
