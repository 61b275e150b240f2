/*
 * Holds the whole overview screen in one immutable value, which the view model replaces rather
 * than edits; the action classes below are one-off requests such as navigation that the view model
 * sends instead of keeping in state.
 */
package de.belnoza.pay.ui.overview

import app.asset.LocalizedText
import decommission.ProductDecommissionState
import paymentcard.PaymentCardUiState
import transactions.RecentTransactions
import ui.mvi.UiAction
import ui.mvi.UiState

/** The pay overview: the card, hints, where the card's shutdown stands (null: not asked yet), the latest bookings. */
data class PayOverviewState(
    val card: PaymentCardUiState,
    val hints: List<Any>,
    val decommissionState: ProductDecommissionState?,
    val transactions: RecentTransactions,
    val footer: LocalizedText,
    val isTopUpVisible: Boolean,
    val isPaymentSettingVisible: Boolean,
) : UiState()

/**
 * Perform3ds and OpenTransactionDetails carry the id the next screen needs; the other actions
 * carry nothing, or only the URL to open.
 */
sealed class PayOverviewAction : UiAction() {
    object OpenCardSettings : PayOverviewAction()
    object OpenUserVerification : PayOverviewAction()
    data class Perform3ds(val transactionIdentity: String) : PayOverviewAction()
    data class OpenTransactionDetails(val transactionId: String) : PayOverviewAction()
    object OpenAllTransactions : PayOverviewAction()
    object OpenSpendingInsights : PayOverviewAction()
    object ShowCardNumber : PayOverviewAction()
    data class OpenUrl(val url: String) : PayOverviewAction()
}
