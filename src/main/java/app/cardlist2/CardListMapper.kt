/*
 * Turns a list of LoyaltyCardPlus into card states through CardListViewModel.buildCardState. An
 * empty list goes straight to Bk.f_2.u, and a non-empty one goes to Bk.f_2.i together with
 * ActivePassFilter.
 */
package app.cardlist2

import priderel.LoyaltyCardPlus

class CardListMapper(
    val viewModel: CardListViewModel,
) : Fk.n_2<Any?, Any?> {

    override fun apply(cardList: Any?): Any? {
        val data = cardList as List<LoyaltyCardPlus>
        if (data.isEmpty()) {
            return Bk.f_2.u(emptyList<Any>())
        } else {
            val cards = data.mapTo(ArrayList(data.size)) { card ->
                CardListViewModel.buildCardState(card, viewModel)
            }
            return Bk.f_2.i(cards, ActivePassFilter)
        }
    }
}
