/*
 * Breaks ties of the base comparator by placement weight, higher first: weights 5 and 2 give
 * compareValues(2, 5), negative.
 */
package offers

import app.card.content.OfferBundle

class PriorityComparator(private val base: Comparator<OfferBundle>) : Comparator<OfferBundle> {
    override fun compare(o1: OfferBundle, o2: OfferBundle): Int {
        val primary = base.compare(o1, o2)
        if (primary != 0) {
            return primary
        }
        return compareValues(o2.offerPlacement.weight, o1.offerPlacement.weight)
    }
}
