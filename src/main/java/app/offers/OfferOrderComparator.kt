/*
 * Refines a date comparator. When the delegate returns 0, bundles are ordered ascending by the
 * sort key of their offer issuer timestamp; any nonzero delegate result is returned unchanged.
 */
package app.offers

import app.offer.model.OfferBundle
import app.sorting.toSortKey
import java.util.Comparator

class OfferOrderComparator<T>(delegate: OfferDateComparator<*>) : Comparator<Any?> {

    val delegate: Comparator<Any?> = delegate

    override fun compare(o1: Any?, o2: Any?): Int {
        val comparison = delegate.compare(o1, o2)
        return if (comparison == 0) {
            val t1 = (o1 as OfferBundle).offer.issuer.timestamp.toSortKey()
            val t2 = (o2 as OfferBundle).offer.issuer.timestamp.toSortKey()
            compareValues(t1, t2)
        } else {
            comparison
        }
    }

}
