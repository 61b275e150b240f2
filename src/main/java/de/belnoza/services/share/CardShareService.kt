package de.belnoza.services.share

import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.priderel.LoyaltyCardPlus
import unnamed.bbc

interface CardShareService {

    /**
     * Shares the given card.
     *
     * @param loyaltyCard the card to be shared.
     * @return the resulting share state.
     */
    fun share(loyaltyCard: LoyaltyCardPlus): bbc<SharedCardState>

    fun retrieveSharedCard(
        cardToken: String
    ): bbc<ReceivedCardState>

    /**
     * Checked per provider, so sharing can be allowed for some cards and refused for others.
     */
    fun isSharingAllowed(
        cardProvider: WrappedProvider
    ): Boolean

}
