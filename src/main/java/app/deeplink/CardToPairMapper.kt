/*
 * Maps a card to a pair of that same card and a constant true.
 */
package app.deeplink

import app.loyalty.LoyaltyCardPlus

internal object CardToPairMapper : b50.n_2<LoyaltyCardPlus, Pair<LoyaltyCardPlus, Boolean>> {
    override fun apply(card: LoyaltyCardPlus): Pair<LoyaltyCardPlus, Boolean> {
        return card to true
    }
}
