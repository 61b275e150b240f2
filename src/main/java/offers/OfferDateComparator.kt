/*
 * Orders offer bundles by their offer's sortOrder, passing both values to
 * ViewUtils.compareNullable.
 */
package offers

import app.offer.model.OfferBundle
import app.support.ViewUtils

class OfferDateComparator() : Comparator<OfferBundle> {
    override fun compare(a: OfferBundle, b: OfferBundle): Int {
        val aOrder = a.offer.sortOrder
        val bOrder = b.offer.sortOrder
        return ViewUtils.compareNullable(aOrder, bOrder)
    }
}
