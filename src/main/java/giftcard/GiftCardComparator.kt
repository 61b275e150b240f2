/*
 * Orders GiftCardPlus items for the chosen CardListMode: by product name with the default-locale
 * Collator, or descending by usage count or by last-used value.
 */
package giftcard

import app.settings4.CardListMode
import java.text.Collator

class GiftCardComparator(private val orderingMode: CardListMode) : Comparator<GiftCardPlus> {

    private val collator = Collator.getInstance()

    override fun compare(giftCardPlus1: GiftCardPlus, giftCardPlus2: GiftCardPlus): Int = when (orderingMode) {
        CardListMode.ByName -> {

            // Throws if either card has no data or no productName.
            val name1 = giftCardPlus1.giftCard.data!!.productName!!
            val name2 = giftCardPlus2.giftCard.data!!.productName!!

            collator.compare(name1, name2)
        }
        // The arguments are swapped to sort in descending order: counts 5 and 2 put the card used
        // 5 times first.
        CardListMode.ByFrequency -> giftCardPlus2.usageProfile.usageCount!!.compareTo(giftCardPlus1.usageProfile.usageCount!!)
        CardListMode.ByRecency -> giftCardPlus2.usageProfile.lastUsed!!.compareTo(giftCardPlus1.usageProfile.lastUsed!!)
    }
}
