package app.cardshare

import Fk.n_2
import priderel.LoyaltyCardPlus

object CardToSuccessMapper : n_2<LoyaltyCardPlus, CardShareResult> {
    override fun apply(card: LoyaltyCardPlus): CardShareResult = CardShareResult.Success(card)
}
