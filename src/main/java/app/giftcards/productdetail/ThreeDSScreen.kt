/*
 * Composable that fills the space with a PaymentForm view built by PaymentFormFactory and runs the
 * 3-D Secure setup on it.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun ThreeDSScreen(
    onDone: () -> Unit,
    authenticationUrl: String,
) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        update = remember(onDone, authenticationUrl) { ThreeDSChallengeInit(authenticationUrl, onDone) },
        factory = PaymentFormFactory
    )
}
