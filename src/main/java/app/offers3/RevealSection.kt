/*
 * Wraps the reveal button in AppTheme; the coupon fragment hosts it inside a ComposeView.
 */
package app.offers3

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
fun RevealSection(isVisible: Boolean, text: String, onClick: () -> Unit) {
    AppTheme {
        RevealButtonContent(isVisible, text, onClick)
    }
}
