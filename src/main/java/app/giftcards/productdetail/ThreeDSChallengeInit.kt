/*
 * Prepares a PaymentForm for a 3-D Secure challenge. It attaches a listener that calls onDone,
 * then hands the authentication URL to the form together with success and failure URLs built by
 * appending a path to the app's base URL.
 */
package app.giftcards.productdetail

import com.checkout.android_sdk.PaymentForm

import config.AppLinks
import urls.appendPath

internal class ThreeDSChallengeInit(
    private val authenticationUrl: String,
    private val onDone: () -> Unit
) : (PaymentForm) -> Unit {
    override fun invoke(paymentForm: PaymentForm) {
        paymentForm.m3DSecureListener = ThreeDSListener(onDone)
        val baseUrl = AppLinks.BASE_URL
        val success = appendPath(baseUrl, "success")
        val failure = appendPath(baseUrl, "failure")
        paymentForm.handle3DS(authenticationUrl, success, failure)
    }
}
