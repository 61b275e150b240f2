/*
 * Outcomes of receiving a shared card: Success holds a newly saved card and Existing an already
 * stored duplicate; the objects mark failure, bad data, expiry and an unknown token.
 */
package de.belnoza.services.share

import de.belnoza.services.priderel.LoyaltyCardPlus

sealed class ReceivedCardState {

    data class Success(val card: LoyaltyCardPlus) : ReceivedCardState()

    data class Existing(val card: LoyaltyCardPlus) : ReceivedCardState()

    object Failed : ReceivedCardState()

    object Invalid : ReceivedCardState()

    object Expired : ReceivedCardState()

    object NotFound : ReceivedCardState()

}
