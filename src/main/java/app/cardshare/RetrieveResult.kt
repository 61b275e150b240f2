/*
 * Lists every outcome of retrieving a shared card. Only Success and Existing carry a card; the
 * other four are singletons.
 */
package app.cardshare

import app.loyalty.LoyaltyCardPlus

sealed class RetrieveResult {
    object Gone : RetrieveResult()
    object NotFound : RetrieveResult()
    object MissingInputId : RetrieveResult()
    object UnknownStatus : RetrieveResult()
    data class Success(val card: LoyaltyCardPlus) : RetrieveResult()
    data class Existing(val card: LoyaltyCardPlus) : RetrieveResult()
}
