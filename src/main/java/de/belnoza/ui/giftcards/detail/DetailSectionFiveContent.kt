/*
 * Renders the information section from state.informationState as a lazy list item. The builder
 * adds it only when that value is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DetailSectionFiveContent(state: GiftCardDetailState) {
    InformationSection(state.informationState)
}
