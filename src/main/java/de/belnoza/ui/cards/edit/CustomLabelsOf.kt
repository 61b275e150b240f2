/*
 * Maps each card to its custom label, keeping order and size. Cards without a label give null
 * entries.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.services.priderel.LoyaltyCardPlus
import io.reactivex.functions.Function

internal object CustomLabelsOf : Function<List<LoyaltyCardPlus>, List<String?>> {
    override fun apply(cardsForThisProvider: List<LoyaltyCardPlus>) =
            cardsForThisProvider.map { it.customLabel() }
}
