/*
 * Picks a composable by index: 0 shows the delete button section for a details state, and any
 * other index shows the welcome content with state passed as a Modifier.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.giftcard.ui.GiftCardTransactionDetailsUiState
import onboarding3.showWelcomeContent

@Composable
internal fun ComposableWrapperLambda(
    index: Int,
    state: Any?
) {
    when (index) {
        0 -> DeleteButtonSection(state as GiftCardTransactionDetailsUiState)
        else -> showWelcomeContent(state as Modifier)
    }
}
