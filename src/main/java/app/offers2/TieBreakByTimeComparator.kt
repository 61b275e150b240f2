package app.offers2

import app.card.content.OfferBundle
import app.extensions.parseStoredTime
import java.util.Comparator

/**
 * When [primary] considers two bundles equal, [TieBreakByTimeComparator] breaks
 * the tie by using the offers valid until time, with the sooner to expire given higher priority.
 */
class TieBreakByTimeComparator(val primary: Comparator<OfferBundle>) : Comparator<OfferBundle> {

  override fun compare(o1: OfferBundle, o2: OfferBundle): Int {
    val result = primary.compare(o1, o2)
    if (result != 0) return result

    // Uses validity.until, not visibility.until. A bundle expiring at 09:00 sorts before one
    // expiring at 18:00.
    val t1 = o1.offer.validity.until?.parseStoredTime()
    val t2 = o2.offer.validity.until?.parseStoredTime()

    // Equal expiry times still return zero, leaving the order to the caller's sort.
    if (t1 == null || t2 == null) return compareValues(t1 == null, t2 == null)
    return compareValues(t1, t2)
  }
}
