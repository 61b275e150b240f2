package de.belnoza.pay.ui.signup.funding.prepaid

import ui.mvi.UiAction

sealed class PaySignUpPrepaidAction : UiAction() {
    /** The bank card was added as the funding source at [path]. */
    data class Added(val path: FundingPath) : PaySignUpPrepaidAction()
}

/** A funding source's path ("/pay/funding_cards/{id}"). */
data class FundingPath(private val path: String) {
    fun value(): String = path
}
