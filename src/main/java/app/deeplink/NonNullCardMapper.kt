package app.deeplink

import app.loyalty.LoyaltyCardPlus

/**
 * Replaces any result with the given card.
 */
internal class NonNullCardMapper(val card: LoyaltyCardPlus) : b50.n_2<Any, LoyaltyCardPlus> {
    /**
     * Ignores the incoming value, including null, and always returns the card given at
     * construction.
     */
    override fun apply(states: Any?): LoyaltyCardPlus = card  }
