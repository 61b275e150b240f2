package app.offers2

import app.card.content.OfferBundle
import java.util.Comparator

/**
 * A comparator which only compares the offers' resource ids if the primary comparator's result
 * is zero.
 */
class TieBreakByIdComparator(val primary: Comparator<OfferBundle>) : Comparator<OfferBundle> {

  override fun compare(o1: OfferBundle, o2: OfferBundle): Int {
    val result = primary.compare(o1, o2)
    if (result != 0) return result
    // Reached only when primary ties. Identical resource ids still return zero, so duplicate ids
    // stay tied.
    return compareValues(o1.offer.resourcePath.id, o2.offer.resourcePath.id)
  }
}
