/*
 * Closed set of outcomes for fetching a shared card: Success wraps a newly added card, Existing
 * wraps an already stored one, and the four objects carry no data.
 */
package app.cardshare

import app.loyalty.LoyaltyCardPlus

sealed class CardShareResult {
    data class Success(val card: LoyaltyCardPlus) :
            CardShareResult()

    data class Existing(val card: LoyaltyCardPlus) :
            CardShareResult()

    object InvalidCardResult : CardShareResult()

    object NotFoundResult : CardShareResult()

    object GoneResult : CardShareResult()

    object UnknownErrorResult : CardShareResult()
}
