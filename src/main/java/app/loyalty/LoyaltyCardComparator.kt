/*
 * Orders enriched cards by the chosen list mode. NAME compares provider names with the
 * default-locale collator. FREQUENCY and LAST_USED compare rhs to lhs, so the most used or most
 * recently used cards come first.
 */
package app.loyalty

import app.settings4.CardListMode
import java.text.Collator
import java.util.Comparator

class LoyaltyCardComparator(
    private val sortBy: CardListMode
) : Comparator<LoyaltyCardPlus> {

    private val collator = Collator.getInstance()

    override fun compare(lhs: LoyaltyCardPlus, rhs: LoyaltyCardPlus): Int = when (sortBy) {
        CardListMode.NAME -> collator.compare(lhs.provider.name, rhs.provider.name)
        CardListMode.FREQUENCY -> rhs.usageProfile.usageCount.compareTo(
            lhs.usageProfile.usageCount
        )
        CardListMode.LAST_USED -> rhs.usageProfile.lastUsed.compareTo(lhs.usageProfile.lastUsed)
    }
}
