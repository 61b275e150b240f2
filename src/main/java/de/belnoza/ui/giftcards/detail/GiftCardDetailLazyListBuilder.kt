/*
 * Turns one state snapshot into lazy list items. Each section is added only when its part of the
 * state is present.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.lazy.LazyListScope
import giftcards.sectionItemLambda

/**
 * Fills the lazy list of the gift card detail screen with the sections present in the state.
 */
class GiftCardDetailLazyListBuilder(
    private val state: GiftCardDetailState
) : (LazyListScope) -> Unit {
    /**
     * The order of these checks is the on-screen order: header, added hint, in-store, online,
     * common usage, then information. Every item is added with a null key and a null content type.
     */
    override fun invoke(scope: LazyListScope) {
        if (state.headerState != null) {
            scope.item(null, null) { DetailSectionOneContent(state) }
        }
        // This item, unlike the others, is driven by a boolean flag and uses the shared
        // sectionItemLambda instead of reading a state section.
        if (state.showGiftCardAddedHint) {
            scope.item(null, null, sectionItemLambda)
        }
        if (state.inStoreUsage != null) {
            scope.item(null, null) { DetailSectionTwoContent(state) }
        }
        if (state.onlineUsage != null) {
            scope.item(null, null) { DetailSectionThreeContent(state) }
        }
        if (state.commonUsage != null) {
            scope.item(null, null) { DetailSectionFourContent(state) }
        }
        if (state.informationState != null) {
            scope.item(null, null) { DetailSectionFiveContent(state) }
        }
    }
}
