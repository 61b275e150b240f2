package de.belnoza.ui.giftcards.detail

import androidx.compose.runtime.Composable

/**
 * Re-runs the online usage section for [state] on recomposition.
 */
@Suppress("ktlint:standard:no-blank-line-before-rbrace")
class OnlineItemBinder(
    private val state: GiftCardDetailState.OnlineItemState,
    private val flags: Int,
) {
    @Composable
    operator fun invoke() {
        // Always renders the state captured at construction; showing new values needs a new
        // binder.
        FooterSection(state)
    }
}
