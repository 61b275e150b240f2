package app.pass

import de.belnoza.services.settings.CardListOrderingMode
import java.text.Collator

/**
 * Orders passes like cards: most recently or most often used first, or by organization name in
 * the default locale.
 */
class PassComparator(private val sortBy: CardListOrderingMode) : Comparator<PassPlus> {

    private val collator = Collator.getInstance()

    override fun compare(lhs: PassPlus, rhs: PassPlus): Int = when (sortBy) {
        CardListOrderingMode.LAST_USED -> rhs.usageProfile.lastUsed.compareTo(lhs.usageProfile.lastUsed)
        CardListOrderingMode.FREQUENCY -> rhs.usageProfile.usageCount.compareTo(lhs.usageProfile.usageCount)
        CardListOrderingMode.NAME -> collator.compare(lhs.syncedPass.data.organizationName, rhs.syncedPass.data.organizationName)
    }
}
