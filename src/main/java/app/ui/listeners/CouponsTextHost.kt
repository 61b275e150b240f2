/*
 * Wraps the new-coupons badge text in AppTheme, so the content below reads theme values such as
 * AppTheme.colors.
 */
package app.ui.listeners

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.designsystem.bubble.AppTheme
import de.belnoza.ui.cards.detail.CardDetailViewState

@Composable
fun CouponsTextHost(
    composeView: ComposeView,
    state: CardDetailViewState.CouponsItemState
) {
    AppTheme {
        CouponsTextContent(composeView, state)
    }
}
