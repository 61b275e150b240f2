/*
 * Combines three item lists with three selection sets and returns a Triple of the selected cards,
 * passes and gift cards. Each list keeps its own order.
 */
package app.cardlist2

import app.factory.GiftCardPlus
import app.pass.PassPlus
import priderel.LoyaltyCardPlus

object SelectedItemsCombiner : Fk.j_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    override fun a(
        cardList: Any?,
        passList: Any?,
        giftCardList: Any?,
        cardSelection: Any?,
        passSelection: Any?,
        giftCardSelection: Any?,
    ): Triple<*, *, *> {
        val cards = cardList as List<LoyaltyCardPlus>
        val passes = passList as List<PassPlus>
        val gcs = giftCardList as List<GiftCardPlus>
        val selectedCards = cardSelection as Set<CardListViewModel.SelectedStore>
        val selectedPasses = passSelection as Set<Any?>
        val selectedGiftCards = giftCardSelection as Set<Any?>
        // A card matches through a SelectedStore built from its path and provider identity, so
        // SelectedStore equality decides membership. Passes and gift cards match on their path
        // alone. Selected entries that have no matching item are simply absent from the output.
        return Triple(
            cards.filter { card ->
                selectedCards.contains(CardListViewModel.SelectedStore(card.cardData.path, card.provider.identity()))
            },
            passes.filter { pass ->
                selectedPasses.contains(pass.syncedPass.path)
            },
            gcs.filter { gc ->
                selectedGiftCards.contains(gc.giftCard.path)
            }
        )
    }
}
