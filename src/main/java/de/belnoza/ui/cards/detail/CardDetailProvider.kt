/*
 * Declares what card detail screens ask for: the wrapped provider, the card, and fence-start
 * state.
 */
package de.belnoza.ui.cards.detail

import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.priderel.LoyaltyCardPlus

interface CardDetailProvider {
    fun getProvider(): WrappedProvider
    fun isStartedByFence(): Boolean
    fun disableStartingFence()
    fun getCard(): LoyaltyCardPlus?
}
