/*
 * Turns the list of loyalty cards into a list of chips. Each card's observed state is paired with
 * the offers of that card's provider through its own OfferListStateCombiner, which is bound to the
 * view model and the card. The per-card results are then handed on together with
 * NonNullValueCollector.
 */
package app.offerlist

import priderel.LoyaltyCardPlus

class CardStateMapper(
    private val viewModel: OfferListViewModel
) : Fk.n_2<List<LoyaltyCardPlus>, Bk.f_2<List<OfferListState.AlreLinChip>>> {

    override fun apply(cards: List<LoyaltyCardPlus>): Bk.f_2<List<OfferListState.AlreLinChip>> {
        return when {
            // With no cards there is nothing to pair, so an empty chip list is wrapped at once and
            // NonNullValueCollector is never used.
            cards.isEmpty() -> Bk.f_2.u(emptyList())
            else ->
                Bk.f_2.i(
                    cards.map { card ->
                        val cardFlow = viewModel.cardStore.get().observeCard(card)
                        // Offers are looked up by the card's provider, so two cards from the same
                        // provider query the same offers.
                        val providerOfferFlow =
                            viewModel.offerStore.get().offersFor(card.provider).v(CardComposables)
                        // A new combiner is made for every card, so each result stays tied to the
                        // card it was built from.
                        Bk.f_2.g(
                            cardFlow,
                            providerOfferFlow,
                            OfferListStateCombiner(
                                viewModel = viewModel,
                                card = card
                            )
                        )
                    },
                    NonNullValueCollector
                )
        }
    }
}
