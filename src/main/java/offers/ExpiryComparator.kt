/*
 * Orders offer bundles by their offer's active flag, with false before true.
 */
package offers

import app.card.content.OfferBundle

class ExpiryComparator : Comparator<OfferBundle> {
    override fun compare(o1: OfferBundle, o2: OfferBundle): Int {
        return compareValues(o1.offer.isActive, o2.offer.isActive)
    }
}
