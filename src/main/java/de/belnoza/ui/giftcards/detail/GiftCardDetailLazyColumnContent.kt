/*
 * Builds the gift card detail list as a function over LazyListScope, adding one item per section
 * in a fixed order. A section is skipped when its state is null, and the hint item appears only
 * while its flag is set.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Because it implements the function type, an instance can be handed over as list content
 * directly.
 */
class GiftCardDetailLazyColumnContent(private val state: GiftCardDetailState) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        state.headerState?.let {
            scope.item {
                DetailCard(it)
            }
        }
        if (state.showGiftCardAddedHint) {
            scope.item {
                InformationSection()
            }
        }
        state.inStoreUsage?.let {
            scope.item {
                OptionalSection(it)
            }
        }
        state.onlineUsage?.let {
            scope.item {
                FooterSection(it)
            }
        }
        state.commonUsage?.let {
            scope.item {
                DetailSection(it)
            }
        }
        state.informationState?.let {
            scope.item {
                ListSection(it)
            }
        }
    }
}
