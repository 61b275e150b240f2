/*
 * Renders the online usage section from state.onlineUsage as a lazy list item. The builder adds it
 * only when that value is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DetailSectionThreeContent(state: GiftCardDetailState) {
    OnlineUsageSection(state.onlineUsage)
}
