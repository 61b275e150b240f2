package de.belnoza.pay.ui.topup.authentication

import com.checkout.android_sdk.PaymentForm

/** Hands the outcome of the 3-D Secure form to the state's callbacks. */
internal class AuthenticationThreeDsListener(private val state: TopUpAuthenticationState.ThreeDs) : PaymentForm.On3DSFinished {
    override fun onSuccess(token: String) = state.onAuthenticated(token)
    override fun onError(errorMessage: String) = state.onFailed()
}
