/*
 * Orders loyalty cards by CardListOrderingMode: latest use or highest usage count first, or
 * provider name ascending through a Collator for the default locale.
 */
package de.belnoza.services.cards

import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.settings.CardListOrderingMode
import java.text.Collator

class CardComparator(private val sortBy: CardListOrderingMode) : Comparator<LoyaltyCardPlus> {

    private val collator = Collator.getInstance()

    override fun compare(lhs: LoyaltyCardPlus, rhs: LoyaltyCardPlus): Int {
        return when (sortBy) {
            // Passing rhs before lhs gives descending order, so lastUsed 200 sorts before 100.
            CardListOrderingMode.LAST_USED -> java.lang.Long.compare(rhs.usageProfile.lastUsed, lhs.usageProfile.lastUsed)
            CardListOrderingMode.FREQUENCY -> Integer.compare(rhs.usageProfile.usageCount, lhs.usageProfile.usageCount)
            CardListOrderingMode.NAME -> collator.compare(lhs.provider.name, rhs.provider.name)
        }
    }

}
