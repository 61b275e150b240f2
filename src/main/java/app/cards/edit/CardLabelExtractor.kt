/*
 * Turns a list of cards into the names of their providers, one per card.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Function
import app.loyalty.LoyaltyCardPlus

private object CardLabelExtractor : Function<List<LoyaltyCardPlus>, List<String>> {
    /**
     * Order and duplicates are kept, so an empty card list yields an empty name list.
     */
    override fun apply(cardList: List<LoyaltyCardPlus>) =
        cardList.map { card -> card.loyaltyCard.provider.name }
}
