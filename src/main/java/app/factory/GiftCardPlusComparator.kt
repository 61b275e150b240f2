/*
 * Orders GiftCardPlus items by the chosen list mode: by product name using the default-locale
 * Collator, or by last use or usage count with the newest and most used first.
 */
package app.factory

import de.belnoza.services.settings.CardListOrderingMode
import java.text.Collator

class GiftCardPlusComparator(private val orderingMode: CardListOrderingMode) :
    Comparator<GiftCardPlus> {

    private val collator = Collator.getInstance()

    override fun compare(giftCardPlus1: GiftCardPlus, giftCardPlus2: GiftCardPlus): Int {
        return when (orderingMode) {
            CardListOrderingMode.NAME -> collator.compare(
                giftCardPlus1.giftCard.data.productName, giftCardPlus2.giftCard.data.productName
            )
            CardListOrderingMode.LAST_USED -> giftCardPlus2.usageProfile.lastUsed.compareTo(giftCardPlus1.usageProfile.lastUsed)
            // The operands are swapped to sort descending: counts 5 and 2 give 2.compareTo(5) =
            // -1, so the 5-count card comes first; the swap on the line above does the same for
            // lastUsed.
            CardListOrderingMode.FREQUENCY -> giftCardPlus2.usageProfile.usageCount.compareTo(giftCardPlus1.usageProfile.usageCount)
        }
    }
}
