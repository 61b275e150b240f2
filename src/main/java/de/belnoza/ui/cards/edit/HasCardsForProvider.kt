/*
 * Reports whether the provider's card list is non-empty. An empty list gives false.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.services.priderel.LoyaltyCardPlus
import io.reactivex.functions.Function

internal object HasCardsForProvider : Function<List<LoyaltyCardPlus>, Boolean> {
    override fun apply(t: List<LoyaltyCardPlus>) = t.isNotEmpty()
}
