/*
 * Embeds a payment form view that starts a 3DS check for the given URL and hands onFinish to a
 * listener set on the form.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.config.AppConstants
import com.checkout.android_sdk.PaymentForm

/** Composable that can load a 3DS web view. */
@Composable
public fun ThreeDSecureWebView(
    authenticationUrl: String,
    onFinish: () -> Unit,
) {
    val modifier = Modifier.fillMaxSize(1f)
    // Keyed on the URL and callback, so recomposing with the same inputs reuses one update lambda.
    val update = remember(authenticationUrl, onFinish) {
        { form: PaymentForm ->
            form.m3DSecureListener = ThreeDsFinishedListener(onFinish)
            val baseUrl = AppConstants.paymentAuthUrl
            // Both redirect addresses are the configured base followed by a fixed suffix.
            val success = baseUrl + "success"
            val failure = baseUrl + "failure"
            form.handle3DS(authenticationUrl, success, failure)
        }
    }
    AndroidView(
        factory = PaymentFormFactory,
        modifier = modifier,
        update = update,
    )
}
