package app.card.detail

import app.loyalty.LoyaltyCardPlus
import app.cardshare.ShareResult
import app.util.monad.Option
import de.belnoza.ui.cards.detail.CardDetailViewModel

/**
 * Maps an optional card to a value that pairs the card with its share state.
 */
internal class CardOptionToSingleMapper(private val viewModel: CardDetailViewModel) : b50.n_2<Option<LoyaltyCardPlus>, x40.s_2<Pair<LoyaltyCardPlus, ShareResult>>> {
    override fun apply(cardOption: Option<LoyaltyCardPlus>): x40.s_2<Pair<LoyaltyCardPlus, ShareResult>> {
        val card = cardOption.getOrNull()
        // An empty option does not give a null result; it gives the result of x40.s_2.f built from
        // a NullPointerException.
        return if (card == null) {
            x40.s_2.f(NullPointerException("card was null"))
        } else {
            // The combiner captures this card, so each loaded share state comes out paired with
            // the card it was loaded for.
            l50.n_2(viewModel.cardShareService.get().loadShareState(card), CardWithStateCombiner(card))
        }
    }
}
