/*
 * Orders cards by the chosen listing mode. Name ordering is ascending and uses the default-locale
 * Collator. Frequency and last-used ordering are descending, because the right-hand card is
 * compared first.
 */
package priderel

import app.settings2.CardListOrderingMode
import java.text.Collator

class LoyaltyCardComparator(private val sortBy: CardListOrderingMode) : Comparator<LoyaltyCardPlus> {

    /**
     * Created once per comparator, so it keeps the default locale in effect at construction time.
     */
    private val collator: Collator = Collator.getInstance()

    override fun compare(lhs: LoyaltyCardPlus, rhs: LoyaltyCardPlus): Int = when (sortBy) {
        CardListOrderingMode.NAME -> {
            collator.compare(lhs.provider.name, rhs.provider.name)
        }
        CardListOrderingMode.FREQUENCY -> {
            val lhsUsageProfile = lhs.usageProfile
            val rhsUsageProfile = rhs.usageProfile
            // For counts 5 and 2, the card used 5 times sorts first.
            rhsUsageProfile.usageCount.compareTo(lhsUsageProfile.usageCount)
        }
        CardListOrderingMode.LAST_USED -> {
            val lhsUsageProfile = lhs.usageProfile
            val rhsUsageProfile = rhs.usageProfile
            // The most recently used card sorts first.
            rhsUsageProfile.lastUsed.compareTo(lhsUsageProfile.lastUsed)
        }
    }

}
