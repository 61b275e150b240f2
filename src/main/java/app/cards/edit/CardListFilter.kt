/*
 * Narrows a card list to the cards whose provider equals the one given at construction.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Function
import app.loyalty.LoyaltyCardPlus
import dto.json.ResourceProvider

private class CardListFilter(
    private val regionKey: ResourceProvider
) : Function<List<LoyaltyCardPlus>, List<LoyaltyCardPlus>> {
    /**
     * Equality is checked with ==, that is equals(). Input order is kept, and if no card matches
     * the result is empty, not null.
     */
    override fun apply(cardList: List<LoyaltyCardPlus>) = cardList
        .filter { cardPlus -> cardPlus.provider == regionKey }
}
