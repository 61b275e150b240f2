/*
 * Wraps a stored card in CardShareResult.Success; it maps the card that addCard emits for a newly
 * shared card.
 */
package app.cardshare

import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.functions.Function

object CardToSuccessMapper : Function<LoyaltyCardPlus, CardShareResult> {
    override fun apply(card: LoyaltyCardPlus): CardShareResult = CardShareResult.Success(card)
}
