/*
 * Draws the new-coupons count as bordered text.
 */
package app.ui.listeners

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui.component.BorderedText
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState

@Composable
fun CouponsTextContent(
    composeView: ComposeView,
    state: CardDetailViewState.CouponsItemState
) {
    // The cast throws for any state but Available; the count fills the localized template, e.g. 3
    // becomes its format argument.
    BorderedText(
        text = String.format(
            composeView.context.getString(R.string.card_details_coupons_new),
            (state as CardDetailViewState.CouponsItemState.Available).newCoupons
        ),
    )
}
