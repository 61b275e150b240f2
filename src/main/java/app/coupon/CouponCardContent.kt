/*
 * Renders the coupon use button inside AppTheme, drawing nothing when showContent is false and
 * forwarding clicks to onTermsClick.
 */
package app.coupon

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
fun CouponCardContent(
    showContent: Boolean,
    couponText: String,
    onTermsClick: () -> Unit,
) {
    if (!showContent) return
    AppTheme {
        CouponTermsContent(
            title = couponText,
            onTermsClick = onTermsClick
        )
    }
}
