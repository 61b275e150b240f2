/*
 * Keeps only the cards whose provider equals the given one, judged by the provider type's equals.
 * The result may be empty and keeps the input order.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.priderel.LoyaltyCardPlus
import io.reactivex.functions.Function

internal class CardsOfProvider(private val provider: WrappedProvider) : Function<List<LoyaltyCardPlus>, List<LoyaltyCardPlus>> {
    override fun apply(cards: List<LoyaltyCardPlus>) =
            cards.filter { it.provider == provider }
}
