/*
 * Maps an optional loyalty card to an optional provider; an empty option or a card without a
 * provider gives an empty option.
 */
package app.card.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import dto.json.ResourceProvider

internal object CardStoreOptionMapper : b50.n_2<Option<LoyaltyCardPlus>, Option<ResourceProvider>> {
    override fun apply(cardOption: Option<LoyaltyCardPlus>): Option<ResourceProvider> {
        val card = cardOption.getOrNull()
        return Option.of(card?.provider)
    }
}
