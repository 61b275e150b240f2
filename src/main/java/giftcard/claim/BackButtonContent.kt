/*
 * Wraps a back callback as a composable that draws the shared back button.
 */
package giftcard.claim

import androidx.compose.runtime.Composable
import app.ui.compose.BackButton

internal class BackButtonContent(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        BackButton(onBack = onBack)
    }
}
