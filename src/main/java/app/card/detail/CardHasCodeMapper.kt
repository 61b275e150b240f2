/*
 * Maps an optional card to whether its provider supports sharing.
 */
package app.card.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import de.belnoza.ui.cards.detail.CardDetailViewModel

internal class CardHasCodeMapper(private val viewModel: CardDetailViewModel) : b50.n_2<Option<LoyaltyCardPlus>, Boolean> {
    override fun apply(cardOption: Option<LoyaltyCardPlus>): Boolean {
        // A missing card or provider short-circuits to null here, which the elvis operator below
        // turns into false.
        val result = cardOption.getOrNull()?.let { card ->
            card.provider?.let { provider ->
                viewModel.cardShareService.get().isSharingSupported(provider)
            }
        }
        return result ?: false
    }
}
