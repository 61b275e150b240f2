/*
 * Works from events that the screen passes to handleEvent. Started checks whether Google Pay is
 * ready, then renders the amount form. ready, amount and errors are fields that render copies into
 * a fresh Loaded each time. A received payment becomes Finished carrying the payment data's JSON,
 * and Cancelled re-renders the current form.
 */
package de.belnoza.pay.ui.signup.funding.googlepay

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.asset.LocalizedText
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import de.belnoza.belnoza.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import ui.mvi.BaseViewModel

/**
 * The card's first top-up with Google Pay: only where Google Pay is ready on this device; the
 * payment it returns becomes the funding source.
 */
class PaySignUpGooglePayViewModel(context: Context) : BaseViewModel<PaySignUpGooglePayAction, PaySignUpGooglePayState>() {

    interface Factory {
        fun create(): PaySignUpGooglePayViewModel
    }

    /**
     * The client is built on the application context, not on the context passed in.
     */
    private val paymentsClient = Wallet.getPaymentsClient(context.applicationContext, Wallet.WalletOptions.Builder().build())

    private val state = MutableLiveData<PaySignUpGooglePayState>(PaySignUpGooglePayState.Loading)
    override val uiStates: LiveData<PaySignUpGooglePayState> = state

    /**
     * These three fields are what render reads; amount is updated on each edit through
     * onAmountChanged.
     */
    private var ready = false
    private var amount: String? = null
    private var errors: List<PaySignUpGooglePayState.ValidationError> = emptyList()

    fun handleEvent(event: PaySignUpGooglePayEvent) {
        when (event) {
            PaySignUpGooglePayEvent.Started -> viewModelScope.launch {
                // A thrown error during the readiness check counts as not ready.
                ready = runCatching {
                    paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(READY_TO_PAY_REQUEST)).await()
                }.getOrDefault(false)
                // The error is added only here and is never cleared within this class.
                if (!ready) errors = listOf(PaySignUpGooglePayState.ValidationError(LocalizedText.ResourceText(R.string.pay_topup_method_error_generic)))
                render()
            }
            is PaySignUpGooglePayEvent.PaymentReceived ->
                sendAction(PaySignUpGooglePayAction.Finished(GooglePayFundingPath(event.paymentData.toJson())))
            // Redraws the form as it was, keeping the typed amount and any errors.
            PaySignUpGooglePayEvent.Cancelled -> render()
        }
    }

    /**
     * selectedFunding is GOOGLE_PAY only when ready, otherwise null.
     */
    private fun render() {
        state.value = PaySignUpGooglePayState.Loaded(
            selectedFunding = GOOGLE_PAY.takeIf { ready },
            onSubmit = ::submit,
            prefix = "€",
            onAmountChanged = { amount = it },
            validationErrors = errors,
        )
    }

    /** Without Google Pay on the device there is nothing to pay with; the form says so. */
    private fun submit() {
        // The amount is read as a whole number. "0", "", null and "12.5" (toIntOrNull gives null,
        // treated as 0) all count as at most zero and simply re-render.
        if (!ready || (amount?.toIntOrNull() ?: 0) <= 0) render()
    }

    private companion object {
        const val GOOGLE_PAY = "google_pay"
        /**
         * Readiness request JSON: API version 2, card payments by PAN or 3DS cryptogram on the two
         * listed networks.
         */
        const val READY_TO_PAY_REQUEST =
            """{"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"CARD","parameters":{"allowedAuthMethods":["PAN_ONLY","CRYPTOGRAM_3DS"],"allowedCardNetworks":["MASTERCARD","VISA"]}}]}"""
    }
}
