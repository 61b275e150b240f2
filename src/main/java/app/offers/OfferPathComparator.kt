/*
 * Adds a last tie-breaker. When the delegate returns 0, bundles are ordered by the collection of
 * their offer's resource path. Wrapping OfferOrderComparator(OfferDateComparator()) orders by
 * newest date, then timestamp key, then collection.
 */
package app.offers

import app.offer.model.OfferBundle
import java.util.Comparator

class OfferPathComparator<T>(delegate: OfferOrderComparator<*>) : Comparator<Any?> {

    val delegate: Comparator<Any?> = delegate

    override fun compare(o1: Any?, o2: Any?): Int {
        val comparison = delegate.compare(o1, o2)
        return if (comparison == 0) {
            compareValues(
                (o1 as OfferBundle).offer.resourcePath.collection,
                (o2 as OfferBundle).offer.resourcePath.collection
            )
        } else {
            comparison
        }
    }
}
