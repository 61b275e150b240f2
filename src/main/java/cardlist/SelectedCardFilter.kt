/*
 * Tells whether a loyalty card is selected. It builds a SelectedStore from the card's path and its
 * provider's resource path, then looks it up in the selected set.
 */
package cardlist

import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.functions.Function

class SelectedCardFilter(private val card: LoyaltyCardPlus) : Function<Set<CardListViewModel.SelectedStore>, Boolean> {
    override fun apply(selectedCards: Set<CardListViewModel.SelectedStore>): Boolean {
        return selectedCards.contains(
            CardListViewModel.SelectedStore(
                card.loyaltyCard.path,
                card.provider.resourcePath
            )
        )
    }
}
