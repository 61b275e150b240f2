package app.storage.providers

import priderel.LoyaltyCardPlus

object ExtractCards : Fk.n_2<List<LoyaltyCardPlus>, List<Any?>> {
    override fun apply(cardList: List<LoyaltyCardPlus>): List<Any?> {
        // One entry per card, in card order, with duplicates and nulls kept.
        return cardList.map { it.provider }
    }
}
