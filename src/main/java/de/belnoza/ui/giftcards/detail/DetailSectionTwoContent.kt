/*
 * Renders the in-store usage section from state.inStoreUsage as a lazy list item. The builder adds
 * it only when that value is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DetailSectionTwoContent(state: GiftCardDetailState) {
    InStoreUsageSection(state.inStoreUsage)
}
