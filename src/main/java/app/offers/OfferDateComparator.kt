/*
 * Compares o2's placement date against o1's, which swaps the ascending order of compareValues;
 * both arguments must be OfferBundle values.
 */
package app.offers

import app.offer.model.OfferBundle
import java.util.Comparator

// Newest placement date first
class OfferDateComparator<T>() : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            (o2 as OfferBundle).placement.date,
            (o1 as OfferBundle).placement.date
        )
    }
}
