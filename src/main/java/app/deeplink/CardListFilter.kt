package app.deeplink

import app.loyalty.LoyaltyCardPlus
import dto.json.ResourceProvider

/**
 * Keeps the cards of the given provider whose input matches the given id.
 */
internal class CardListFilter(val provider: ResourceProvider, val providerId: String) :
    b50.n_2<List<LoyaltyCardPlus>, List<LoyaltyCardPlus>> {
    /**
     * Both conditions must hold: same provider, and the card's input id equals providerId. The
     * result can be empty.
     */
    override fun apply(cardList: List<LoyaltyCardPlus>): List<LoyaltyCardPlus> = cardList.filter { card -> card.provider == provider && card.loyaltyCard.input.id == providerId }
}
