/*
 * Wraps the hint in AppTheme for use as HowToUseCouponsEpoxyModel's ComposeView content.
 */
package app.cards.models

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
internal fun HowToUseHintWrapper(model: HowToUseCouponsEpoxyModel) {
    AppTheme {
        HowToUseHintContent(model)
    }
}
