/*
 * Holds the composable lambdas the gift card store list and screen plug in: the search top bar,
 * the grid cell renderer, the empty-list placeholder and the footer cell renderer. As top-level
 * values, every use passes the same lambda instance.
 */
package giftcard.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.compose.SearchTopBar
import ui.layout.GiftCardStoreListScope

internal val topBarLambda: @Composable () -> Unit = { SearchTopBar() }
/**
 * Items that are neither Product nor Promotion draw nothing in their cell.
 */
internal val productGridLambda: @Composable GiftCardStoreListScope.(GiftCardStoreViewModel.Item) -> Unit =
        { item: GiftCardStoreViewModel.Item ->
            when (item) {
                is GiftCardStoreViewModel.Item.Product -> ProductItem(item)
                is GiftCardStoreViewModel.Item.Promotion -> PromoItem(item)
                else -> Unit
            }
        }
internal val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
    HeaderPlaceholder()
}
/**
 * Only Promotion items are drawn, and any other footer item leaves its cell empty.
 */
internal val footerLambda: @Composable GiftCardStoreListScope.(GiftCardStoreViewModel.Item) -> Unit =
        { item: GiftCardStoreViewModel.Item -> if (item is GiftCardStoreViewModel.Item.Promotion) PromoItem(item) }
