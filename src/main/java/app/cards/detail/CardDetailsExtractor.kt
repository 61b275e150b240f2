package app.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import dto.json.ResourceProvider
import io.reactivex.rxjava3.functions.Function

/**
 * Takes from a card the details the offers lookup depends on: its provider.
 */
object CardDetailsExtractor : Function<LoyaltyCardPlus, Option<ResourceProvider>> {
    override fun apply(card: LoyaltyCardPlus): Option<ResourceProvider> = Option.of(card.provider)
}
