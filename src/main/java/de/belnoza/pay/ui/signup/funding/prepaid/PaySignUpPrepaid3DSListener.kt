/*
 * Receives the 3-D Secure outcome from the card payment form and only logs it; the token passed on
 * success is neither kept nor forwarded.
 */
package de.belnoza.pay.ui.signup.funding.prepaid

import com.checkout.android_sdk.PaymentForm
import logging.Logger

/** Logs the outcome of the card's 3-D Secure authentication. */
class PaySignUpPrepaid3DSListener : PaymentForm.On3DSFinished {
    override fun onSuccess(token: String) {
        Logger.log("PaySignUpPrepaid3DSListener: 3-D Secure succeeded")
    }

    override fun onError(errorMessage: String) {
        Logger.log("PaySignUpPrepaid3DSListener: 3-D Secure failed: $errorMessage")
    }
}
