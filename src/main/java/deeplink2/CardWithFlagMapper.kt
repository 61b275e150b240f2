/*
 * Pairs a card with true, unlike existing matches, which get false.
 */
package deeplink2

import Fk.n_2
import priderel.LoyaltyCardPlus

object CardWithFlagMapper : n_2<LoyaltyCardPlus, Pair<LoyaltyCardPlus, Boolean>> {

    override fun apply(it: LoyaltyCardPlus) = Pair(it, true)
}
