/*
 * Renders the common usage section from state.commonUsage as a lazy list item. The builder adds it
 * only when that value is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DetailSectionFourContent(state: GiftCardDetailState) {
    CommonUsageSection(state.commonUsage)
}
