/*
 * Pairs each incoming share result with the one card given at construction, with the card first in
 * the pair.
 */
package app.card.detail

import app.loyalty.LoyaltyCardPlus
import app.cardshare.ShareResult

internal class CardWithStateCombiner(private val card: LoyaltyCardPlus) : b50.n_2<ShareResult, Pair<LoyaltyCardPlus, ShareResult>> {
    override fun apply(state: ShareResult): Pair<LoyaltyCardPlus, ShareResult> {
        return card to state
    }
}
