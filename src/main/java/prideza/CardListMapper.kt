/*
 * Turns a list of loyalty cards into the list of their providers, keeping order and duplicates.
 */
package prideza

import b50.n_2
import dto.json.ResourceProvider
import app.loyalty.LoyaltyCardPlus

object CardListMapper : n_2<List<LoyaltyCardPlus>, List<ResourceProvider>> {
    override fun apply(cardList: List<LoyaltyCardPlus>): List<ResourceProvider> {
        return cardList.map { it.provider }
    }
}
