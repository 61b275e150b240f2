package de.belnoza.pay.ui.signup.funding.googlepay

import navigation.NavigationTarget
import ui.mvi.UiAction

sealed class PaySignUpGooglePayAction : UiAction() {
    /** Google Pay is the funding source; [fundingPath] names its payment token. */
    data class Finished(val fundingPath: GooglePayFundingPath) : PaySignUpGooglePayAction()
    data class Navigate(val target: NavigationTarget) : PaySignUpGooglePayAction()
}

/** The funding source of a Google Pay payment: its payment token. */
data class GooglePayFundingPath(val tokenId: String)

sealed class PaySignUpGooglePayEvent {
    object Started : PaySignUpGooglePayEvent()
    data class PaymentReceived(val paymentData: com.google.android.gms.wallet.PaymentData) : PaySignUpGooglePayEvent()
    object Cancelled : PaySignUpGooglePayEvent()
}
