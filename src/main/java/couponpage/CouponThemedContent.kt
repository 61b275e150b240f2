/*
 * Shows CouponInfoContent inside AppTheme so the button takes the app theme's styling.
 */
package couponpage

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
fun CouponThemedContent(visible: Boolean, text: String, onClick: () -> Unit) {
    AppTheme {
        CouponInfoContent(visible, text, onClick)

    }

}
