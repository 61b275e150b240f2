/*
 * A lazy list item that renders PurchaseInfoSection for the transaction state, passed wherever an
 * item's content lambda is expected.
 */
package app.giftcard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SharingHeaderItem(
    private val state: GiftCardTransactionDetailsState,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
    ) = PurchaseInfoSection(state)
}
