package offers

import app.offer.model.OfferBundle
import app.support.ViewUtils

class IdTieBreakComparator(private val comparator: Comparator<OfferBundle>) : Comparator<OfferBundle> {

    /**
     * sort on placement weight, highest first, if elements are equal in default comparison
     */
    override fun compare(a: OfferBundle, b: OfferBundle): Int {
        val defaultComparison = comparator.compare(a, b)
        if (defaultComparison == 0) {
            // b before a gives descending weight; this key is checked after placement and before
            // the timestamp.
            return ViewUtils.compareNullable(b.placement.weight, a.placement.weight)
        } else {
            return defaultComparison
        }
    }
}
