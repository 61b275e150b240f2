/*
 * Adapts ShowPaymentSectionDetails to a lazy list item and forwards the transaction state and the
 * optional gift card colors. The item scope receiver arrives as the explicit invoke parameter.
 */
package app.giftcard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.contrast.ContrastColors

class SharingDetailsItem(
    private val giftCard: ContrastColors?,
    private val state: GiftCardTransactionDetailsState,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
    ) = ShowPaymentSectionDetails(
        state = state, giftCard = giftCard
    )
}
