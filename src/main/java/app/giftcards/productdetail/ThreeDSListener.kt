package app.giftcards.productdetail

import com.checkout.android_sdk.PaymentForm

import logging.log

/**
 * onDone runs on success and on error, and the token is not used.
 */
internal class ThreeDSListener(private val onDone: () -> Unit) : PaymentForm.On3DSFinished {
    override fun onSuccess(token: String) {
        log(" 3ds authentication successful")
        onDone()
    }

    /**
     * On failure the message is logged and onDone ends the authentication as well.
     */
    override fun onError(errorMessage: String) {
        log("3ds authentication failed $errorMessage")
        onDone()
    }
}
