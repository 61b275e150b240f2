/*
 * Orders passes by CardListOrderingMode in the same way as CardComparator: latest use or highest
 * usage count first, or organization name ascending through a default-locale Collator.
 */
package de.belnoza.services.cards

import de.belnoza.services.passbook.PassPlus
import de.belnoza.services.settings.CardListOrderingMode
import java.text.Collator

class PassComparator(private val sortBy: CardListOrderingMode) : Comparator<PassPlus> {

    private val collator = Collator.getInstance()

    override fun compare(lhs: PassPlus, rhs: PassPlus): Int {
        return when (sortBy) {
            CardListOrderingMode.LAST_USED -> java.lang.Long.compare(rhs.usageProfile.lastUsed, lhs.usageProfile.lastUsed)
            CardListOrderingMode.FREQUENCY -> Integer.compare(rhs.usageProfile.usageCount, lhs.usageProfile.usageCount)
            // Compares organization names by the Collator's locale rules rather than by raw
            // character codes.
            CardListOrderingMode.NAME -> collator.compare(lhs.syncedPass.data.organizationName, rhs.syncedPass.data.organizationName)
        }
    }

}
