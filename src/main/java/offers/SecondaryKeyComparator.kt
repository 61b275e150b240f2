/*
 * Adds a last tie-break after the priority comparator. Bundles still tied are ordered by the
 * parsed validity end time, earliest first. Two bundles with no end time stay tied.
 */
package offers

import app.card.content.OfferBundle
import app.extensions.parseStoredTime

class SecondaryKeyComparator(private val base: PriorityComparator) : Comparator<OfferBundle> {
    override fun compare(o1: OfferBundle, o2: OfferBundle): Int {
        val primary = base.compare(o1, o2)
        if (primary != 0) {
            return primary
        }
        val t1 = o1.offer.validity.until?.parseStoredTime()
        val t2 = o2.offer.validity.until?.parseStoredTime()
        // An offer without expiry comes after every offer that expires.
        if (t1 == null || t2 == null) return compareValues(t1 == null, t2 == null)
        return compareValues(t1, t2)
    }
}
