/*
 * Orders offers by their resource path string. Any argument that is not an Offer, null included,
 * throws on the cast.
 */
package app.offers

import app.offer.model.Offer
import java.util.Comparator

class OfferByPathComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            (o1 as Offer).resourcePath.asString(),
            (o2 as Offer).resourcePath.asString()
        )
    }
}
