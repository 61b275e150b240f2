package de.belnoza.pay.ui.transactiondetails

import ui.mvi.UiAction

/**
 * What the transaction details are told to do.
 */
sealed class PayTransactionDetailsAction : UiAction() {
    /** The transaction can't be shown (the card has none with this id). */
    object CloseAction : PayTransactionDetailsAction()

    /** Open the purchase protection claim of the transaction. */
    data class OpenInsuranceClaimAction(val insuranceClaimRequest: InsuranceClaimRequest) : PayTransactionDetailsAction()

    data class InsuranceClaimRequest(val id: String)
}
