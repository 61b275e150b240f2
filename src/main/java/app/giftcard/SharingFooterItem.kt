/*
 * A lazy list item that renders ShowDetailsBackground for the given transaction state and can be
 * used directly as an item's content lambda.
 */
package app.giftcard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SharingFooterItem(
    private val state: GiftCardTransactionDetailsState,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
    ) = ShowDetailsBackground(state)
}
