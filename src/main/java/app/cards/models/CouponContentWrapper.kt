/*
 * Wraps the coupon controls in AppTheme for use as ComposeView content.
 */
package app.cards.models

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
internal fun CouponContentWrapper(model: AlreLinEpoxyModel) {
    AppTheme {
        CouponActivatedErrorContent(model)
    }
}
