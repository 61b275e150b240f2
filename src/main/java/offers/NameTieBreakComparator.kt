package offers

import app.offer.model.OfferBundle
import app.support.ViewUtils

/**
 * This is the outermost wrapper in the offer chain, so resource id is the last key; equal ids
 * remain a tie.
 */
class NameTieBreakComparator(private val comparator: Comparator<OfferBundle>) : Comparator<OfferBundle> {

    /**
     * sort on the offer's resource id if elements are equal in default comparison
     */
    override fun compare(a: OfferBundle, b: OfferBundle): Int {
        val defaultComparison = comparator.compare(a, b)
        if (defaultComparison == 0) {
            return ViewUtils.compareNullable(a.offer.resourcePath.resourceId, b.offer.resourcePath.resourceId)
        } else {
            return defaultComparison
        }
    }
}
