/*
 * A lazy list item that renders ShowPaymentSection for the transaction state and can be used as an
 * item's content lambda.
 */
package app.giftcard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SharingStateItem(
    private val state: GiftCardTransactionDetailsState,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
    ) = ShowPaymentSection(state)
}
